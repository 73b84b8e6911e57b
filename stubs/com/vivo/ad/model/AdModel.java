package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's ad model, read from an ad's JSON (material, appInfo, image, uuid). */
public class AdModel {
    public final JSONObject json;
    private final AdMaterial2 material;
    private final AdAppInfo appInfo;
    private final AdImageModel imageModel;
    private String uuid;

    public AdModel(JSONObject o) {
        json = o;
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
}
