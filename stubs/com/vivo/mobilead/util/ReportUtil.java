package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

import java.util.Arrays;

/** Stand-in for the vivo ad SDK's ReportUtil: an ad's event reports go to the log (no server). */
public class ReportUtil {
    private static void log(String event, AdModel adModel, Object... values) {
        Log.i("ReportUtil", event + " " + Arrays.toString(values));
    }

    public static void report(AdModel adModel, String from, int type, int code) { log("report", adModel, from, type, code); }
    /**
     * Only type, positionId, event and data reach the log; a and b are dropped here, as the
     * AdModel is in every method of this stub.
     */
    public static void reportEvent(AdModel adModel, Object type, String positionId, String event, String data, String a, String b) { log("event", adModel, type, positionId, event, data); }
    public static void reportAdShow(AdModel adModel, Object... values) { log("show", adModel, values); }
    public static void reportAdExposure(AdModel adModel, Object... values) { log("exposure", adModel, values); }
    public static void reportShowRequest(AdModel adModel, Object... values) { log("showRequest", adModel, values); }
    public static void reportAdClick(AdModel adModel, Object... values) { log("click", adModel, values); }
    public static void reportClickEvent(AdModel adModel, Object... values) { log("clickEvent", adModel, values); }
    public static void reportAdClose(AdModel adModel, Object... values) { log("close", adModel, values); }
    public static void reportAdSkip(AdModel adModel, Object... values) { log("skip", adModel, values); }
    public static void reportDetailClick(AdModel adModel, Object... values) { log("detailClick", adModel, values); }
    public static void reportEndPageClose(AdModel adModel, Object... values) { log("endPageClose", adModel, values); }
    public static void reportSensorData(AdModel adModel, Object... values) { log("sensor", adModel, values); }
    public static void reportVideoStart(AdModel adModel, Object... values) { log("videoStart", adModel, values); }
    public static void reportVideoBuffer(AdModel adModel, Object... values) { log("videoBuffer", adModel, values); }
    public static void reportVideoComplete(AdModel adModel, Object... values) { log("videoComplete", adModel, values); }
    public static void reportVideoError(AdModel adModel, Object... values) { log("videoError", adModel, values); }
    public static void reportWebEvent(AdModel adModel, Object... values) { log("web", adModel, values); }

    public static void reportVideoPlay(String adInfo, String mediaInfo, String sceneInfo, String slotInfo, int status, String playInfo,
                                       String progressInfo, String extraInfo, Object extra, String requestInfo) {
        Log.d("ReportUtil", "video play " + status + " " + adInfo + " " + progressInfo);
    }
}
