package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's LogUtil: its log lines go to the Android log. */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logException(Throwable t) {
        Log.e("LogUtil", "", t);
    }
}
