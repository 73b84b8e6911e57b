package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's ErrorReportUtil: error reports go to the log (no server). */
public class ErrorReportUtil {
    public static void reportError(AdModel adModel, String positionId, int type, int code) {
        Log.w("ErrorReportUtil", positionId + " " + type + " " + code);
    }
}
