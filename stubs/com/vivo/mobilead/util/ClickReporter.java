package com.vivo.mobilead.util;

import android.util.Log;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's reporter: counts the ad requests reported and keeps the time of the last one; no report server here, a click is logged and kept as the last click report. */
public class ClickReporter {
    private static int reportCount;
    private static long timestamp;
    public static AdClickInfo lastReport;

    public static void report(int adType) {
        reportCount++;
        timestamp = System.currentTimeMillis();
    }

    public static int getReportCount() {
        return reportCount;
    }

    public static long getTimestamp() {
        return timestamp;
    }

    public static void report(View v, AdClickInfo info) {
        Log.d("ClickReporter", v.getClass().getSimpleName() + " " + info.rawX + "," + info.rawY);
        lastReport = info;
    }

    public static JSONObject getComponentInfo(View view) {
        JSONObject info = new JSONObject();
        try {
            info.put("w", view.getWidth()).put("h", view.getHeight()).put("alpha", view.getAlpha());
        } catch (Exception ignored) {
        }
        return info;
    }
}
