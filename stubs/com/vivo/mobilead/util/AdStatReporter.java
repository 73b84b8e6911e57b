package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

import java.util.Arrays;

/** Stand-in for the vivo ad SDK's AdStatReporter: the ad's statistics go to the log (no server). */
public class AdStatReporter {
    private static void log(String event, Object... values) {
        Log.i("AdStatReporter", event + " " + Arrays.toString(values));
    }

    public static void reportDownloadStart(AdModel adModel, Object... values) { log("downloadStart", values); }
    public static void reportAdEvent(AdModel adModel, Object... values) { log("adEvent", values); }
    public static void reportActionResult(AdModel adModel, Object... values) { log("actionResult", values); }
    public static void reportAdAction(AdModel adModel, Object... values) { log("adAction", values); }
}
