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

    private AdAppInfo appInfo(String key) {
        JSONObject a = json.optJSONObject(key);
        return a == null ? null : new AdAppInfo(a);
    }

    public AdAppInfo getSecondaryAppInfo() { return appInfo("secondaryAppInfo"); }
    public AdAppInfo getFallbackAppInfo() { return appInfo("fallbackAppInfo"); }
    public AdImageModel getDisplayInfo() { return imageModel; }
    public String getTitle() { return json.optString("title"); }
    public String getDescription() { return json.optString("description"); }
    public String getIconUrl() { return json.optString("iconUrl"); }
    public String getAppIcon() { return json.optString("appIcon", null); }
    public boolean hasAppIcon() { return json.has("appIcon"); }
    public boolean shouldShowScore() { return appInfo != null && appInfo.getScore() >= 0; }
    public boolean isAppAd() { return appInfo != null; }
    public int getMaterialType() { return json.optInt("materialType"); }
    public int getAdType() { return json.optInt("adType"); }
    public int getAdStyle() { return json.optInt("adStyle"); }
    public int getInteractType() { return json.optInt("interactType"); }

    public AdMaterial2 getStyleConfig() { return material; }
    public AdMaterial2 getMaterialInfo() { return material; }

    public AdWidgetModel getWidgetModel() { return widget("widget"); }
    public AdWidgetModel getCloseWidgetModel() { return widget("closeWidget"); }
    public boolean isStoreAd() { return json.optBoolean("storeAd"); }
    public boolean hideAppInfo() { return json.optBoolean("hideAppInfo"); }

    private AdWidgetModel widget(String key) {
        JSONObject w = json.optJSONObject(key);
        return w == null ? null : new AdWidgetModel(w);
    }

    private JSONObject obj(String key) {
        JSONObject o = json.optJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public String getId() { return json.optString("id"); }
    public String getAdId() { return getId(); }
    public String getToken() { return json.optString("token"); }
    public String getH5Url() { return json.optString("h5Url"); }
    public String getEndUrl() { return json.optString("endUrl"); }
    public String getBackground() { return json.optString("background"); }
    public boolean isRemoteImage() { return json.optBoolean("remoteImage"); }
    public boolean isDeepLink() { return getAdMeta() != null && !getAdMeta().getDeepLink().isEmpty(); }
    public AdInfo getAdInfo() { return new AdInfo(obj("adInfo")); }
    public AdMeta getAdMeta() { return json.has("meta") ? new AdMeta(obj("meta")) : null; }
    public AdRule getAdRule() { return json.has("rule") ? new AdRule(obj("rule")) : null; }
    public AdMedia getMedia() { return json.has("media") ? new AdMedia(obj("media")) : null; }
    public AdVideo getVideo() { return json.has("video") ? new AdVideo(obj("video")) : null; }
    public com.vivo.mobilead.model.BackUrlInfo getBackUrlInfo() { return json.has("backUrl") ? new com.vivo.mobilead.model.BackUrlInfo(obj("backUrl")) : null; }
    public void setShown(boolean shown) { put("shown", shown); }
    public void setShowTime(long time) { put("showTime", time); }
    public void setExposureTime(long time) { put("exposureTime", time); }
    public void resetState() { json.remove("shown"); }
}
