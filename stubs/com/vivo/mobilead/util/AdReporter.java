package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's AdReporter: the reports go to the log (no server). */
public class AdReporter {
    public static void reportFailure(String positionId, String packageName, String message, String... codes) {
        Log.w("AdReporter", positionId + " " + packageName + " " + message);
    }
}
