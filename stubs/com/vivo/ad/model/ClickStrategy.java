package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's ClickStrategy: how many clicks an end card strategy counts. */
public class ClickStrategy {
    private final JSONObject json;

    public ClickStrategy(JSONObject json) {
        this.json = json;
    }

    public int getCount() {
        return json.optInt("count");
    }
}
