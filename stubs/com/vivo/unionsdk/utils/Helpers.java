/*
 * Package, process and device queries; several lookups catch failures and return -1, "" or null.
 * isThirdApp treats a missing app context as third-party, and isDynamicEnv compares the client
 * class loader with this class's own.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.client2.SdkManager;

/** Stand-in for vivo's Helpers: package, process and device queries. */
public class Helpers {
    private static Context app() {
        return SdkManager.getAppContext(SdkManager.getInstance());
    }

    public static int getAppVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatPackageVersion(Context context) {
        return String.valueOf(getAppVersionCode(context, context.getPackageName()));
    }

    public static boolean isVivoMobile() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isThirdApp() {
        Context c = app();
        return c == null || (c.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public static boolean isDynamicEnv() {
        return SdkManager.getInstance().getClientClassLoader() != Helpers.class.getClassLoader();
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static String getCurrentProcessNameNew(Context context) {
        return Application.getProcessName();
    }

    public static boolean stringToBoolean(String s, boolean def) {
        return TextUtils.isEmpty(s) ? def : Boolean.parseBoolean(s);
    }

    public static int stringToInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url);
        }
    }

    public static String getSignatureSha256(String apkPath) {
        try {
            PackageInfo pi = app().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            return FileUtils.hex(java.security.MessageDigest.getInstance("SHA-256").digest(pi.signatures[0].toByteArray()));
        } catch (Exception e) {
            return null;
        }
    }
}
