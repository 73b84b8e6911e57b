package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's single material entry (its type, page url and data, cookie permission). */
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
}
