package com.vivo.mobilead.util;

import android.content.Context;

/** Stand-in for the vivo ad SDK's PackageUtils: whether a package is installed. */
public class PackageUtils {
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
