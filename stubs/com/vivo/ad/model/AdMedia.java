package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdMedia: an ad's media (its image). */
public class AdMedia {
    private final JSONObject o;

    public AdMedia(JSONObject o) {
        this.o = o;
    }

    public String getImageUrl() {
        return o.optString("imageUrl");
    }
}
