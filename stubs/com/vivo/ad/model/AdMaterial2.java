package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the vivo ad SDK's ad material (the ad's style, interaction, video length, exposure count and material list). */
public class AdMaterial2 extends AdMaterial {
    private final JSONObject o;
    private final List<AdMaterial> materials = new ArrayList<>();

    public AdMaterial2(JSONObject o) {
        super(o);
        this.o = o;
        JSONArray list = o.optJSONArray("materials");
        for (int i = 0; list != null && i < list.length(); i++) {
            materials.add(new AdMaterial(list.optJSONObject(i)));
        }
    }

    public int getInteractionType() {
        return o.optInt("interactionType");
    }

    public int getAppJumpCardFlag() {
        return o.optInt("appJumpCardFlag");
    }

    public int getStyleType() {
        return o.optInt("styleType");
    }

    public List<AdMaterial> getMaterialList() {
        return materials;
    }

    public int getDurationSeconds() {
        return o.optInt("duration");
    }

    public int getMaxDuration() {
        return o.optInt("maxDuration");
    }

    public int getCount() {
        return o.optInt("count");
    }

    public boolean isUnlimited() {
        return o.optBoolean("unlimited");
    }

    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray list = o.optJSONArray("imageUrls");
        for (int i = 0; list != null && i < list.length(); i++) {
            urls.add(list.optString(i));
        }
        return urls;
    }

    public List<AdMaterial> getMaterials() {
        return materials;
    }

    public int getExposureDelay() { return o.optInt("exposureDelay"); }
    public int getExposureStage() { return o.optInt("exposureStage"); }
    public int getEndCardType() { return o.optInt("endCardType"); }
    public int getEndCardStyle() { return o.optInt("endCardStyle"); }
    public String getEndCardTemplate() { return o.optString("endCardTemplate"); }
    public int getEndCardPercent() { return o.optInt("endCardPercent", 80); }
    public long getEndCardDelay() { return o.optLong("endCardDelay"); }
    public int getStuckCheckInterval() { return o.optInt("stuckCheckInterval", 5); }
    public int getSkipSeconds() { return o.optInt("skipSeconds"); }
    public int getRewardSeconds() { return o.optInt("rewardSeconds", 30); }
    public int getFlags() { return o.optInt("flags"); }
    public boolean isMute() { return o.optBoolean("mute"); }
    public boolean isAutoPlay() { return o.optBoolean("autoPlay", true); }

    public List<ClickStrategy> getClickStrategies() {
        List<ClickStrategy> list = new ArrayList<>();
        JSONArray a = o.optJSONArray("clickStrategies");
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(new ClickStrategy(a.optJSONObject(i)));
        }
        return list;
    }
}
