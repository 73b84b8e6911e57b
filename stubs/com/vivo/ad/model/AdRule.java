package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdRule: how a click acts (type 1: open the app when it can). */
public class AdRule {
    private final JSONObject json;

    public AdRule(JSONObject json) {
        this.json = json;
    }

    public int getType() {
        return json.optInt("type");
    }
}
