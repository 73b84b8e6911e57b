package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdMeta: an ad's deep link. */
public class AdMeta {
    private final JSONObject o;

    public AdMeta(JSONObject o) {
        this.o = o;
    }

    public String getDeepLink() {
        return o.optString("deepLink");
    }
}
