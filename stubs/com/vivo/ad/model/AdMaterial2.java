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
}
