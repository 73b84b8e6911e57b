package com.vivo.mobilead.util;

import android.util.Log;
import android.view.View;
import com.vivo.mobilead.model.AdClickInfo;
import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's request counter: counts the ad requests reported and keeps the time of the last one. */
public class ClickReporter {
    private static int reportCount;
    private static long timestamp;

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
    }
    public static AdClickInfo lastReport;

    public static JSONObject getComponentInfo(View view) {
        JSONObject info = new JSONObject();
        try {
            info.put("w", view.getWidth()).put("h", view.getHeight()).put("alpha", view.getAlpha());
        } catch (Exception ignored) {
        }
        return info;
    }
}
