package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's click reporter: it binds the clicked view to the click record and keeps the last one reported (no server). */
public class ClickReporter {
    public static AdClickInfo lastReport;

    public static void report(View view, AdClickInfo clickInfo) {
        lastReport = clickInfo.setView(view);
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
