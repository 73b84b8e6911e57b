/*
 * Stores each account's cookies Base64-encoded in "union_cookies" prefs, beside the last account
 * under "last".
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/** Stand-in for vivo's CookieEncryptUtil: keeps each account's cookies (Base64) and the last account in prefs. */
public class CookieEncryptUtil {
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("union_cookies", Context.MODE_PRIVATE);
    }

    public static boolean encrypt(Context c, String account, String cookies) {
        return prefs(c).edit().putString(account, Base64.encodeToString(cookies.getBytes(), Base64.NO_WRAP)).commit();
    }

    public static String decrypt(Context c, String account) {
        String v = prefs(c).getString(account, null);
        return v == null ? null : new String(Base64.decode(v, Base64.NO_WRAP));
    }

    public static void updateLastAccount(Context c, String account) {
        prefs(c).edit().putString("last", account).apply();
    }

    public static String getLastAccount(Context c) {
        return prefs(c).getString("last", "");
    }
}
