package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdVideo: an ad's video (id, url, cover). */
public class AdVideo {
    private final JSONObject json;

    public AdVideo(JSONObject json) {
        this.json = json;
    }

    public String getVideoId() {
        return json.optString("videoId");
    }

    public String getVideoUrl() {
        return json.optString("videoUrl");
    }

    public String getCoverUrl() {
        return json.optString("coverUrl");
    }
}
