/*
 * Keeps one app-wide loading dialog in a static field, built against the activity that Basic's
 * getActivity() returns at the time. Each dismiss path clears the field, so the next show builds a
 * new dialog for whatever activity is current.
 */
package com.obmevia.smartpark.common.dialog;

import com.obmevia.smartpark.common.base.Basic;

public class ProgressDialog extends Basic {
    private static NetLoadingDialog mDialog;

    public static void showLoadDialog() {
        // The dialog is created only while an activity is available, and show is called under the
        // same condition, so mDialog is never null at show.
        if (mDialog == null && getActivity() != null) {
            mDialog = new NetLoadingDialog(getActivity());
        }
        if (getActivity() != null) {
            mDialog.show();
        }

    }

    public static void showLoadDialog(String title) {
        if (mDialog == null && getActivity() != null) {
            mDialog = new NetLoadingDialog(getActivity());
        }
        if (getActivity() != null) {
            mDialog.show();
        }
        if (mDialog != null) {
            // The title is applied after show, so it updates a dialog that is already visible.
            mDialog.setTitle(title);
        }
    }

    public static void dissmisLoadingdialog() {
        // Dismisses only while an activity is available, but the reference is cleared either way.
        if (mDialog != null && mDialog.isShowing() && getActivity() != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 注销对话框
     */
    public static void destroyView() {
        // Unlike dissmisLoadingdialog, dismisses without checking getActivity().
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
