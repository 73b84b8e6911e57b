package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdVideo: an ad's video (id, url, cover). */
public class AdVideo {
    private final JSONObject o;

    public AdVideo(JSONObject o) {
        this.o = o;
    }

    public String getVideoId() {
        return o.optString("videoId");
    }

    public String getVideoUrl() {
        return o.optString("videoUrl");
    }

    public String getCoverUrl() {
        return o.optString("coverUrl");
    }
}
