package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdModel: one ad as the server's JSON describes it (material, appInfo, image, uuid, web page, config). */
public class AdModel {
    private final AdMaterial2 material;
    private final AdAppInfo appInfo;
    private final AdImageModel imageModel;
    private String uuid;
    public final JSONObject json;

    public AdModel(JSONObject o) {
        this.json = o;
        JSONObject m = o.optJSONObject("material"), a = o.optJSONObject("appInfo"), i = o.optJSONObject("image");
        material = m == null ? null : new AdMaterial2(m);
        appInfo = a == null ? null : new AdAppInfo(a);
        imageModel = i == null ? null : new AdImageModel(i);
        uuid = o.optString("uuid", null);
    }

    public AdMaterial2 getMaterial() {
        return material;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    public AdImageModel getImageModel() {
        return imageModel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public AdMaterial getWebMaterial() {
        JSONObject m = json.optJSONObject("webMaterial");
        return m == null ? null : new AdMaterial(m);
    }

    public AdConfig getAdConfig() {
        return new AdConfig(json.optJSONObject("config"));
    }

    public AdConfig getWebConfig() {
        return getAdConfig();
    }

    public AdConfig getClientConfig() {
        return getAdConfig();
    }
}
