/*
 * Shows a two-button confirm dialog with a fixed title through static methods. One static
 * AlertDialog reference is shared across calls: each show dismisses any dialog still visible
 * before building a new one, so at most one of these dialogs is on screen. The right text labels
 * the positive button, which runs doConfirm. The left text labels the negative button, which only
 * dismisses, or also runs doCancel in the six-argument overload.
 */
package com.obmevia.smartpark.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonDialog {
    /**
     * Holds the most recently created dialog across calls; the button handlers dismiss through
     * this field.
     */
    private static AlertDialog dlg;
    private DialogClickListener dialogClickListener;

    /**
     * 普通的AlertDialog
     *
     * @param content           显示的文字
     * @param leftBtn           左边按钮文字
     * @param rightBtn          右边按钮文字
     * @param dialogClickListener 点击确定按钮回调
     */
    public static void show(Context context, String content, String leftBtn,
                            String rightBtn, final DialogClickListener dialogClickListener) {

        // Closes a dialog left open by an earlier call so two prompts never stack.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new AlertDialog.Builder(context)
                .setPositiveButton(rightBtn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Dismissing before doConfirm means that if doConfirm calls show again, it
                        // finds no visible dialog, and this handler does not close the new one.
                        dlg.dismiss();
                        // A null listener is allowed; the button then just closes the dialog.
                        if (dialogClickListener != null) {
                            dialogClickListener.doConfirm();
                        }
                    }
                })
                .setNegativeButton(leftBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                    }
                })
                .create();
        // Message and title are set on the built dialog rather than the builder; the title is the
        // same for every call.
        dlg.setMessage(content);
        dlg.setTitle("提示");
        dlg.show();
    }


    /**
     * Same as the five-argument show, except the negative button also runs cancelDialogClick.
     * Cancelling with the back key fires neither callback, because only button clicks reach these
     * handlers.
     */
    public static void show(Context context, String content, String leftBtn,
                            String rightBtn, final DialogClickListener dialogClickListener, final  CancelDialogClickListener cancelDialogClick) {

        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new AlertDialog.Builder(context)
                .setPositiveButton(rightBtn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dlg.dismiss();
                        if (dialogClickListener != null) {
                            dialogClickListener.doConfirm();
                        }
                    }
                })
                .setNegativeButton(leftBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                        if (cancelDialogClick!=null){
                            cancelDialogClick.doCancel();
                        }
                    }
                })
                .create();
        dlg.setMessage(content);
        dlg.setTitle("提示");
        dlg.show();
    }



    public interface DialogClickListener {
        void doConfirm();
    }

    public interface  CancelDialogClickListener{
        void doCancel();
    }


}
