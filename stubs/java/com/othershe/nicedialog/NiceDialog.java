// Stand-in for NiceDialog's NiceDialog: the dialog built by NiceDialog.init() and chained setters
// (each returns the NiceDialog, so a chain can be kept in a NiceDialog variable).
package com.othershe.nicedialog;

import android.support.annotation.LayoutRes;

public class NiceDialog extends BaseNiceDialog {

    private ViewConvertListener mConvertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (mConvertListener != null) {
            mConvertListener.convertView(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    public NiceDialog setMargin(int margin) {
        mMargin = margin;
        return this;
    }

    public NiceDialog setWidth(int width) {
        mWidth = width;
        return this;
    }

    public NiceDialog setHeight(int height) {
        mHeight = height;
        return this;
    }

    public NiceDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public NiceDialog setShowBottom(boolean showBottom) {
        mShowBottom = showBottom;
        return this;
    }

    public NiceDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }
}
