package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's single material entry. */
public class AdMaterial {
    private final int materialType;

    public AdMaterial(JSONObject o) {
        materialType = o.optInt("type");
    }

    public int getMaterialType() {
        return materialType;
    }
}
