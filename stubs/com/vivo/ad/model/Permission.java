package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's permission entry of a download ad: a title and its description. */
public class Permission {
    private final String title, describe;

    public Permission(JSONObject o) {
        title = o.optString("title");
        describe = o.optString("describe");
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
