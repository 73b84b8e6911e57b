package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's ad info: the server's data object, read by its getters. */
public class AdInfo {
    public final JSONObject json;

    public AdInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public boolean isTriggered() { return json.optBoolean("triggered"); }
    public int getFirstValue() { return json.optInt("first"); }
    public int getSecondValue() { return json.optInt("second"); }
    public int getThirdValue() { return json.optInt("third"); }
    public int getFourthValue() { return json.optInt("fourth"); }

    public AdInfo(String adId) {
        this(new JSONObject());
        put("adId", adId);
    }

    public int getStyle() { return json.optInt("style", 1); }
    public int getWidth() { return json.optInt("width"); }
    public int getHeight() { return json.optInt("height"); }
    public void setClickX(int x) { put("clickX", x); }
    public void setClickY(int y) { put("clickY", y); }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
