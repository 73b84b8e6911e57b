package com.vivo.ad.model;

import android.content.Context;

import com.vivo.mobilead.util.DensityUtils;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's widget model: an ad's extra widget (interaction or close mark), its size in dp and whether it is on. */
public class AdWidgetModel {
    private final JSONObject json;

    public AdWidgetModel(JSONObject json) {
        this.json = json;
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public int getWidth(Context context, int defaultDp) {
        return DensityUtils.dp2px(context, json.optInt("width", defaultDp));
    }

    public int getHeight(Context context, int defaultDp) {
        return DensityUtils.dp2px(context, json.optInt("height", defaultDp));
    }
}
