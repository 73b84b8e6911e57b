package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's VOpenLog: its log lines go to the Android log. */
public class VOpenLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
