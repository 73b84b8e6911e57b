package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

import java.util.Arrays;

/** Stand-in for the vivo ad SDK's EventReporter: the ad's events go to the log (no server). */
public class EventReporter {
    public static void report(AdModel adModel, Object... values) {
        Log.i("EventReporter", Arrays.toString(values));
    }
}
