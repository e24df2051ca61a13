package com.sysaza.project.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public class PermissionUtils {
    /**
     * True when the permission's app operation is switched off for this app, so asking for the
     * permission again would show nothing.
     */
    public static boolean isPermissionDisabled(Context context, String permission) {
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_IGNORED;
    }
}
