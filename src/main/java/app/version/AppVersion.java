/*
 * Reads the installed app's version code and name from the package manager, caches them in static
 * fields, and saves or compares them against values held in PrefsStore under decoded keys.
 * getVersionCode fills both fields on its first successful call, and reportVersion and
 * isVersionChanged call it before they use versionName.
 */
package app.version;

import app.util.PrefsStore;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppVersion {
    /**
     * A value of -1 means not yet loaded or lookup failed, so getVersionCode queries the package
     * manager again on the next call.
     */
    public static long versionCode = -1;
    public static String versionName = "";

    static {
        EncodedStringDecoder.decodeString(new byte[]{
        }, 47);
    }

    public static void reportVersion(Context context) {
        long code = getVersionCode(context);

        PrefsStore.putLong2(EncodedStringDecoder.decodeString(new byte[]{
        }, 14), "", code);
        PrefsStore.putString(StringDecoder.decode(new byte[]{
        }, 156), "", versionName);
    }

    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            final PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pkg_info = pm.getPackageInfo(context.getPackageName(), 0);
                // API 28 and later expose the full 64-bit code, while older versions only have the
                // int field, which is widened here.
                if (Build.VERSION.SDK_INT >= 28)
                    versionCode = pkg_info.getLongVersionCode();
                else
                    versionCode =  (long)(pkg_info.versionCode);
                versionName = pkg_info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }

    // Returns false only when both stored entries exist and match the installed version.
    public static boolean isVersionChanged(Context context) {
        if (!PrefsStore.contains(StringDecoder.decode(new byte[]{
        }, 235), "")) return true;
        if (!PrefsStore.contains(EncodedStringDecoder.decodeString(new byte[]{
        }, 164), "")) return true;

        long code = getVersionCode(context);
        long codeFromPrefs = PrefsStore.getLong(StringDecoder.decode(new byte[]{
        }, 159), "", -1);
        String name = PrefsStore.getString(StringDecoder.decode(new byte[]{
        }, 156), "", "");

        // For example, installed code 12 against stored code 11 returns true even when the names
        // match.
        return !(code == codeFromPrefs && versionName.equals(name));
    }
}
