/*
 * Tracks outstanding permission requests in one shared list.
 * requestAllManifestPermissionsIfNecessary collects the manifest permissions not yet granted,
 * registers them on the action and asks the system. notifyPermissionsChange later feeds each
 * per-permission result to every pending action and drops the actions that have finished. The page
 * must forward its onRequestPermissionsResult arrays here, because the request code is not
 * checked.
 */
package com.obmevia.smartpark.common.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运行时权限：申请清单里声明而尚未获得的权限，结果由页面的 onRequestPermissionsResult
 * 经 notifyPermissionsChange 交回
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager mInstance;

    /**
     * Actions still waiting for results; guarded by this instance's lock, since both public
     * methods are synchronized.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * 清单里的权限都已获得时立即 onGranted()，否则向用户申请缺少的权限
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : getManifestPermissions(activity)) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Also taken when the manifest declares no permissions, because getManifestPermissions
        // then returns an empty array.
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        String[] permissions = missing.toArray(new String[0]);
        action.registerPermissions(permissions);
        mPendingActions.add(action);
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Example: an action waiting for A and B gets A granted and keeps waiting, then gets B
        // granted, so onGranted runs and the action is removed. Empty arrays change nothing, and
        // the actions stay pending.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().onResult(permissions[i], result)) {
                    iterator.remove();
                }
            }
        }
    }

    private static String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }
}
