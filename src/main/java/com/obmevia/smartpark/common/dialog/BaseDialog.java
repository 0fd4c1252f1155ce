/*
 * Dialog base whose two constructors both turn off cancel-on-outside-touch, so subclasses inherit
 * that without setting it again. setCancelable is never called here, so the back key can still
 * cancel.
 */
package com.obmevia.smartpark.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;

/**
 * 所有Dialog的基类，禁止响应屏幕点击取消
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);

    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);

    }


    /**
     * Only delegates to Dialog, so touch handling is the platform default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }


}
