// Stand-in for NiceDialog's BaseNiceDialog: a support DialogFragment that inflates a layout, hands its
// views to convertView, and sizes its window: width 0 = screen minus the margin (dp) on each side,
// -1 = full width, other = dp; height 0 = wrap content, -1 = full height, other = dp.
package com.othershe.nicedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseNiceDialog extends DialogFragment {

    @LayoutRes
    int mLayoutId;
    int mMargin;
    int mWidth;
    int mHeight;
    float mDimAmount = 0.5f;
    boolean mShowBottom;
    boolean mOutCancel = true;

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    /**
     * Nothing is saved to or read from the instance state here, so a recreated dialog comes back
     * with these fields at their defaults; BaseNiceDialog keeps its layout, margin, size, dim,
     * gravity and cancel flag through onSaveInstanceState.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(mOutCancel);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = mDimAmount;
        if (mShowBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        if (mWidth == 0) {
            params.width = metrics.widthPixels - 2 * (int) (mMargin * metrics.density);
        } else if (mWidth == -1) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.width = (int) (mWidth * metrics.density);
        }
        if (mHeight == 0) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (mHeight == -1) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.height = (int) (mHeight * metrics.density);
        }
        window.setAttributes(params);
    }

    /**
     * Goes through DialogFragment.show, which commits normally, so showing after the host's state
     * is saved throws; BaseNiceDialog's own show commits allowing state loss.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
