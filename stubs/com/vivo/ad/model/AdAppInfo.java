package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's app info of a download ad (name, icon, link, package id, size, version, developer, score, downloads). */
public class AdAppInfo {
    private final JSONObject json;

    public AdAppInfo(JSONObject json) {
        this.json = json;
    }

    public String getAppName() {
        return json.optString("name");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getAppLink() {
        return json.optString("appLink");
    }

    public String getAdId() {
        return json.optString("adId");
    }

    public long getFileSize() {
        return json.optLong("size");
    }

    public String getName() { return getAppName(); }
    public long getSize() { return getFileSize(); }
    public String getPackageName() { return json.optString("packageName"); }
    public String getDisplayName() { return json.optString("displayName"); }
    public String getDetailText() { return json.optString("detail"); }
    public String getVersionName() { return json.optString("versionName"); }
    public String getDeveloper() { return json.optString("developer"); }
    public String getDownloadCount() { return json.optString("downloadCount"); }
    public String getDownloadSource() { return json.optString("downloadSource"); }
    public String getCategory() { return json.optString("category"); }
    public float getScore() { return (float) json.optDouble("score", -1); }
    public int getAppType() { return json.optInt("appType"); }
    public int getBlurMode() { return json.optInt("blurMode"); }
}
