package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

import java.util.Arrays;

/** Stand-in for the vivo ad SDK's MonitorReporter: the ad's monitoring events go to the log (no server). */
public class MonitorReporter {
    private static void log(Object event, Object... values) {
        Log.i("MonitorReporter", event + " " + Arrays.toString(values));
    }

    public static void reportEvent(AdModel adModel, Object event, Object... values) { log(event, values); }
    public static void reportEventWithBounds(AdModel adModel, Object event, Object... values) { log(event, values); }
    public static void reportClickEvent(AdModel adModel, Object event, Object... values) { log(event, values); }
}
