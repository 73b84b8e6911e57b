/*
 * Reads and writes single values in private SharedPreferences files, where each call names the
 * file first and then the key. The context comes from SdkManager when it has one and otherwise
 * from the one init stored, so init must run before any call made while SdkManager has no context.
 * Writes use apply, so the new value is visible to reads at once and reaches disk later.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.report2.SdkManager;

/** Values kept in named SharedPreferences files: each call names the file, then the key. */
public class PrefsStore {
    /**
     * Set only by init, and only used when SdkManager has no context.
     */
    public static Context context;

    /**
     * Keeps the application context rather than the one passed in, so a passed Activity is not
     * held; a null argument leaves any earlier context in place.
     */
    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    static SharedPreferences prefs(String name) {
        // SdkManager's context wins whenever it is non-null; if both it and the stored context are
        // null, getSharedPreferences is called on null and throws.
        Context ctx = SdkManager.sharedInstance().getContext() != null ? SdkManager.sharedInstance().getContext() : context;
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean contains(String name, String key) {
        return prefs(name).contains(key);
    }

    public static String getString(String name, String key, String def) {
        return prefs(name).getString(key, def);
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    /**
     * These getters return the default only when the key is absent; a key stored under another
     * type makes SharedPreferences throw ClassCastException.
     */
    public static long getLong(String name, String key, long def) {
        return prefs(name).getLong(key, def);
    }

    public static void putLong2(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean def) {
        return prefs(name).getBoolean(key, def);
    }

    public static void putBoolean2(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int def) {
        return prefs(name).getInt(key, def);
    }

    public static void putInt2(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    /** Records a finished download: its file's path under its url. */
    public static void recordFinished(String name, String url, String path) {
        // The url is the key and the path the value, so finishing the same url again replaces the
        // earlier path.
        putString(name, url, path);
    }
}
