package com.vivo.mobilead.util;

import android.util.Log;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's click reporter: no report server here, the click is logged and kept as the last report. */
public class ClickReporter {
    public static AdClickInfo lastReport;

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
