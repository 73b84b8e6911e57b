package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.vivo.mobilead.manager.AdManager2;

/** Stand-in for the vivo ad SDK's package helper: the host app's package name and first install time, and the screen's size and orientation. */
public class PackageUtil {
    public static String getPackageName() {
        Context context = AdManager2.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static long getInstallTime() {
        try {
            Context context = AdManager2.getInstance().getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
