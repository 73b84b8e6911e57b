package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdReporter: the reports go to the log (no server). */
public class AdReporter {
    public static void reportFailure(String positionId, String packageName, String message, String... codes) {
        Log.w("AdReporter", positionId + " " + packageName + " " + message);
    }

    public static void report(AdModel adModel, String event, String position) {
        Log.i("AdReporter", event + " " + position);
    }
}
