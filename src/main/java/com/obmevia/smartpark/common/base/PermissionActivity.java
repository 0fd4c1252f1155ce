/*
 * Wraps Android runtime permission requests behind one callback. requestPermission stores the
 * caller's PermissionCallback. It then reports hasPermission at once if the device is below M or
 * all permissions are granted. Otherwise it shows a settings dialog when any permission calls for
 * a rationale, or else asks the system. onRequestPermissionsResult handles only its own request
 * code and calls hasPermission or noPermission, then clears the callback. Only one callback is
 * held at a time, so a new request replaces a pending one.
 */
package com.obmevia.smartpark.common.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.obmevia.smartpark.common.dialog.CommonDialog;

public abstract class PermissionActivity extends BaseActivity {

    /**
     * The fixed code 0x440 (1088). Results with any other code go to the superclass.
     */
    private final int PERMISSION_REQUEST_CODE = 0x440;
    private PermissionCallback permissionCallback;
    private String permissionDes;

    public void requestPermission(@NonNull String permissionDes, PermissionCallback callback, @NonNull String... permissions) {
        // A null or empty list returns before the callback is stored, so the caller never gets an
        // answer.
        if (null == permissions || permissions.length == 0) {
            return;
        }
        // Stored before the check so that onRequestPermissionsResult and the dialog can reach it
        // later.
        this.permissionCallback = callback;
        this.permissionDes = permissionDes;
        // Below Android M, permissions are granted at install, so the else branch reports success
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissionGranted(permissions)) {
            checkShouldRequestPermissions(permissionDes, PERMISSION_REQUEST_CODE, permissions);
        } else {
            if (permissionCallback != null) {
                permissionCallback.hasPermission();
                // Cleared after use so a later result cannot call it a second time.
                permissionCallback = null;
            }
        }
    }

    /**
     * Stops at the first permission not granted. The result is true only if all are granted, and
     * an empty array also gives true.
     */
    private boolean checkPermissionGranted(String[] permissions) {
        boolean checkpass = true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                checkpass = false;
                break;
            }
        }
        return checkpass;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkShouldRequestPermissions(String permissionDes, int requestCode, String[] permissions) {
        // If any permission calls for a rationale, the settings dialog is shown instead of the
        // system prompt.
        if (checkShouldRequestPermission(permissions)) {
            showDialogPrompt();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Becomes true as soon as one permission calls for a rationale. It is false when none does or
     * the array is empty.
     */
    private boolean checkShouldRequestPermission(String[] permissions) {
        boolean isOk = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                isOk = true;
                break;
            }
        }
        return isOk;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Success needs every entry granted, so a partial grant counts as denial.
            if (verifyPermissions(grantResults)) {
                if (permissionCallback != null) {
                    permissionCallback.hasPermission();
                    permissionCallback = null;
                }
            } else {
                if (permissionCallback != null) {
                    permissionCallback.noPermission();
                    permissionCallback = null;
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as denied. For example, {GRANTED, DENIED} returns false at
        // the second entry.
        if (grantResults.length < 1)
            return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    private void showDialogPrompt() {
        // Confirm opens this app's settings page, and cancel reports noPermission.
        CommonDialog.show(
                this, "\n\n请点击 \"去设置\"-\"权限\"-打开所需权限。",
                "取消", "去设置", new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {
                        goSetting();
                    }
                }, new CommonDialog.CancelDialogClickListener() {
                    @Override
                    public void doCancel() {
                        if (permissionCallback != null) {
                            permissionCallback.noPermission();
                        }
                    }
                });
    }


    /**
     * Starts the app's settings screen and returns the intent it built. On API 9 and later, the
     * intent opens the details page for this package through a "package" URI. The other branch
     * names the settings app's InstalledAppDetails screen by class.
     */
    private Intent goSetting() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            // NEW_TASK starts the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * noPermission is called for a denial from the system prompt and also when the settings dialog
     * is cancelled.
     */
    public interface PermissionCallback {
        void noPermission();

        void hasPermission();
    }
}
