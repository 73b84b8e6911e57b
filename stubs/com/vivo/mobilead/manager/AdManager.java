package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's ad manager: turns the server's data object into an AdInfo. */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public AdInfo parseAdInfo(JSONObject data) {
        return data == null ? null : new AdInfo(data);
    }
}
