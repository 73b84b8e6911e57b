package com.vivo.mobilead.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's BackUrlInfo: the page an ad returns to (its url). */
public class BackUrlInfo {
    private final JSONObject o;

    public BackUrlInfo(JSONObject o) {
        this.o = o;
    }

    public String getUrl() {
        return o.optString("url");
    }
}
