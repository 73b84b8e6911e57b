package com.vivo.mobilead.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's BackUrlInfo: the page an ad returns to (its url). */
public class BackUrlInfo {
    private final JSONObject json;

    public BackUrlInfo(JSONObject json) {
        this.json = json;
    }

    public String getUrl() {
        return json.optString("url");
    }
}
