package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

import java.util.Arrays;

/** Stand-in for the vivo ad SDK's ReportUtil: an ad's event reports go to the log (no server). */
public class ReportUtil {
    private static void log(AdModel adModel, Object... values) {
        Log.i("ReportUtil", Arrays.toString(values));
    }

    public static void report(AdModel adModel, String from, int type, int code) {
        log(adModel, from, type, code);
    }

    public static void reportEvent(AdModel adModel, Object type, String positionId, String event, String data, String a, String b) {
        log(adModel, type, positionId, event, data);
    }
}
