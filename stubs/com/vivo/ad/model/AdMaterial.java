package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's single material entry (its type, text, action, page url and data, cookie permission). */
public class AdMaterial {
    private final int materialType;
    final JSONObject json;

    public AdMaterial(JSONObject o) {
        json = o;
        materialType = o.optInt("type");
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getUrl() {
        return json.optString("url");
    }

    public String getAdsData() {
        return json.optString("adsData");
    }

    public boolean isCookieAccess() {
        return json.optBoolean("cookieAccess");
    }

    public String getText() {
        return json.optString("text");
    }

    public void setText(String text) {
        put("text", text);
    }

    public void setType(int type) {
        put("type", type);
    }

    public void setActionType(int type) {
        put("actionType", type);
    }

    public void setActionText(String text) {
        put("actionText", text);
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
