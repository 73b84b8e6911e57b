package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's download and ad reporter: no report server here, each report is logged. */
public class AdReporter {
    private static void log(String what, AdModel model, Object... values) {
        Log.d("AdReporter", what + " " + (model == null ? null : model.getUuid()) + " " + java.util.Arrays.toString(values));
    }

    public static void reportStatusChange(AdModel model, String sourceId) { log("statusChange", model, sourceId); }

    public static void reportInstall(AdModel model) { log("install", model); }

    public static void reportFlag(AdModel model, int flag) { log("flag", model, flag); }

    public static void reportResume(AdModel model, int action, String sourceId) { log("resume", model, action, sourceId); }

    public static void reportAction(AdModel model, int action, int arg, String sourceId) { log("action", model, action, arg, sourceId); }

    public static void reportStatus(AdModel model, int status, int code, String sourceId) { log("status", model, status, code, sourceId); }

    public static void reportState(AdModel model, int state) { log("state", model, state); }

    public static void reportFailure(String positionId, String packageName, String message, String... codes) {
        Log.w("AdReporter", positionId + " " + packageName + " " + message);
    }

    public static void report(AdModel adModel, String event, String position) {
        log(event, adModel, position);
    }
}
