/*
 * Checks and requests the external-storage read and write permissions as one pair.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper
{
    public static final PermissionHelper instance = new PermissionHelper();
    /**
     * Both methods use this same pair, so storage counts as granted only when both permissions are
     * held.
     */
    private static final String[] permissions;

    static {
        permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    private PermissionHelper() {}

    /**
     * Activity.requestPermissions exists only from API 23, so callers must check the SDK level
     * before calling this.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestStoragePermissions(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intent intent = activity.getIntent();
        intent.putExtra("message", -1);
        // Request code 1 identifies the answer in the activity's onRequestPermissionsResult.
        activity.requestPermissions(permissions, 1);
    }

    public static boolean hasStoragePermissions(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Below API 23, permissions are granted at install time, so the method returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
