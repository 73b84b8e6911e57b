package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's app info of a download ad (name, icon, link, package id, size). */
public class AdAppInfo {
    private final JSONObject o;

    public AdAppInfo(JSONObject o) {
        this.o = o;
    }

    public String getAppName() {
        return o.optString("name");
    }

    public String getIconUrl() {
        return o.optString("iconUrl");
    }

    public String getAppLink() {
        return o.optString("appLink");
    }

    public String getAdId() {
        return o.optString("adId");
    }

    public long getFileSize() {
        return o.optLong("size");
    }
}
