package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the vivo ad SDK's image model: the ad's image URLs and title. */
public class AdImageModel {
    private final List<String> imageUrls = new ArrayList<>();
    private final String title;

    public AdImageModel(JSONObject json) {
        title = json.optString("title");
        JSONArray urls = json.optJSONArray("urls");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            imageUrls.add(urls.optString(i));
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return title;
    }
}
