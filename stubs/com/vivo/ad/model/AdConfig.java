package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdConfig: an ad's display settings. */
public class AdConfig {
    private final JSONObject json;

    public AdConfig(JSONObject json) {
        this.json = json;
    }

    public boolean isCookieAccess() {
        return json != null && json.optBoolean("cookieAccess");
    }

    public boolean isTopPaddingHidden() {
        return json != null && json.optBoolean("topPaddingHidden");
    }
}
