/*
 * Static checks that the app's own package declares what is required. requireActivity resolves an
 * explicit intent for a named activity in the package and throws if nothing resolves.
 * checkPermissions walks RequiredPermissions.PERMISSIONS and throws on the first entry the
 * manifest does not request, logging runtime denials without throwing.
 */
package com.vivo.mobilead.util.permission;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.antifraud.util.LogUtil;

public class ManifestChecker {

    private static String logTag = "CheckManifestUtils";

    public static boolean requireActivity(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        // Flags are 0; a null result means no activity with that class name resolves within this
        // package.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            Log.i(logTag, activityName + StringDecoder.decode(new byte[]{}, 171));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 59) + activityName + StringDecoder.decode(new byte[]{}, 251));
        }
        return true;
    }

    public static void checkPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // If PERMISSIONS is empty, the loop body never runs and the method does nothing.
        for (String permission : RequiredPermissions.PERMISSIONS) {

            if (!hasPermission(permission, context)) {
                LogUtil.log(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 192));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 255) + permission + StringDecoder.decode(new byte[]{}, 34));
            }

            // Runtime grant state exists only from API 23; a permission that is declared but not
            // granted is logged, not thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionState = packageManager.checkPermission(permission, packageName);
                if (PackageManager.PERMISSION_DENIED == permissionState) {
                    LogUtil.log(logTag, StringDecoder.decode(new byte[]{}, 109) + permission);
                }
            }

        }
    }

    /*
     * Check whether the permission is requested in the AndroidManifest.xml or not
     */

    public static boolean hasPermission(String permission, Context context) {
        // Matches exact strings against requestedPermissions; a null array (no uses-permission
        // entries) or any lookup exception yields false.
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            String[] requestedPermission = packageInfo.requestedPermissions;
            if (requestedPermission != null) {
                for (String permissionItem : requestedPermission) {
                    if (permissionItem.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
