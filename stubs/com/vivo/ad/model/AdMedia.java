package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdMedia: an ad's media (its image). */
public class AdMedia {
    private final JSONObject json;

    public AdMedia(JSONObject json) {
        this.json = json;
    }

    public String getImageUrl() {
        return json.optString("imageUrl");
    }
}
