package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdModel: one ad as the server's JSON describes it. */
public class AdModel {
    public final JSONObject json;

    public AdModel(JSONObject json) {
        this.json = json;
    }
    private final AdMaterial2 material;
    private final AdAppInfo appInfo;
    private final AdImageModel imageModel;
    private String uuid;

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
