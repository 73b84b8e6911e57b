package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's ClickStrategy: how many clicks an end card strategy counts. */
public class ClickStrategy {
    private final JSONObject o;

    public ClickStrategy(JSONObject o) {
        this.o = o;
    }

    public int getCount() {
        return o.optInt("count");
    }
}
