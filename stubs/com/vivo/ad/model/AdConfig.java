package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdConfig: an ad's display settings. */
public class AdConfig {
    private final JSONObject o;

    public AdConfig(JSONObject o) {
        this.o = o;
    }

    public boolean isCookieAccess() {
        return o != null && o.optBoolean("cookieAccess");
    }

    public boolean isTopPaddingHidden() {
        return o != null && o.optBoolean("topPaddingHidden");
    }
}
