package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's AdRule: how a click acts (type 1: open the app when it can). */
public class AdRule {
    private final JSONObject o;

    public AdRule(JSONObject o) {
        this.o = o;
    }

    public int getType() {
        return o.optInt("type");
    }
}
