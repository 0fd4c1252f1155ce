/*
 * Keeps the set of permissions one request still awaits and turns per-permission results into a
 * single onGranted or onDenied. onResult's return value tells PermissionsManager when the request
 * is done.
 */
package com.obmevia.smartpark.common.runtimepermissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 一次权限请求的结果：全部允许时 onGranted()，有一个被拒绝时 onDenied(该权限)，只通知一次
 */
public abstract class PermissionsResultAction {
    private final Set<String> mPermissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * @return true 表示这次请求已有结果，不再等待
     */
    synchronized boolean onResult(String permission, Permissions result) {
        // A permission that is not in the set belongs to another request or was already reported,
        // so it is ignored.
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.DENIED) {
            onDenied(permission);
            return true;
        }
        if (mPermissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
