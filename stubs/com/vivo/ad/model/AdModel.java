package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdModel: one ad as the server's JSON describes it. */
public class AdModel {
    public final JSONObject json;

    public AdModel(JSONObject json) {
        this.json = json;
    }
}
