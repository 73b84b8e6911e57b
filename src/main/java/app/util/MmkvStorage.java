package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.report2.SdkManager;

/**
 * The app's key-value store, kept in SharedPreferences. Like MMKV, a read of a value stored under another type
 * answers the default instead of failing.
 */
public class MmkvStorage {
    public static final String NAME = "mmkv";

    public static SharedPreferences prefs() {
        return SdkManager.sharedInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(String key, T def) {
        Object value = prefs().getAll().get(key);
        return value != null && value.getClass() == def.getClass() ? (T) value : def;
    }

    /** The store as an object; its get and put calls are the static ones above. */
    public static MmkvStorage getMMKV() {
        return new MmkvStorage();
    }

    public static int getInt(String key, int def) {
        return get(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return get(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return get(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        Object value = prefs().getAll().get(key);
        return value instanceof String ? (String) value : def;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
