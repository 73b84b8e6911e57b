package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdMeta: an ad's deep link. */
public class AdMeta {
    private final JSONObject json;

    public AdMeta(JSONObject json) {
        this.json = json;
    }

    public String getDeepLink() {
        return json.optString("deepLink");
    }
}
