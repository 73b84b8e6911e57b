package com.vivo.ad.model;

import android.content.Context;

import com.vivo.mobilead.util.DensityUtils;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's widget model: an ad's extra widget (interaction or close mark), its size in dp and whether it is on. */
public class AdWidgetModel {
    private final JSONObject o;

    public AdWidgetModel(JSONObject o) {
        this.o = o;
    }

    public boolean isEnabled() {
        return o.optBoolean("enabled");
    }

    public int getWidth(Context context, int defaultDp) {
        return DensityUtils.dp2px(context, o.optInt("width", defaultDp));
    }

    public int getHeight(Context context, int defaultDp) {
        return DensityUtils.dp2px(context, o.optInt("height", defaultDp));
    }
}
