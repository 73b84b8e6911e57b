package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's app info of a download ad (name, icon, link, package id, size, version, developer, score, downloads). */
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

    public String getName() { return getAppName(); }
    public long getSize() { return getFileSize(); }
    public String getPackageName() { return o.optString("packageName"); }
    public String getDisplayName() { return o.optString("displayName"); }
    public String getDetailText() { return o.optString("detail"); }
    public String getVersionName() { return o.optString("versionName"); }
    public String getDeveloper() { return o.optString("developer"); }
    public String getDownloadCount() { return o.optString("downloadCount"); }
    public String getDownloadSource() { return o.optString("downloadSource"); }
    public String getCategory() { return o.optString("category"); }
    public float getScore() { return (float) o.optDouble("score", -1); }
    public int getAppType() { return o.optInt("appType"); }
    public int getBlurMode() { return o.optInt("blurMode"); }
}
