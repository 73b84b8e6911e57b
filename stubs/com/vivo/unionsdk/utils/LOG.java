/*
 * Forwards every level to android.util.Log regardless of DEBUG; init does nothing.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** Stand-in for vivo's union SDK logger: writes to android.util.Log. */
public class LOG {
    public static boolean DEBUG = false;

    public enum LopPrefix { SDKTOAPK }

    public static void init(LopPrefix prefix) {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
