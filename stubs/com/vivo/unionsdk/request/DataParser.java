package com.vivo.unionsdk.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for vivo's DataParser: turns a server's JSON into a DataResponse. */
public abstract class DataParser {
    public abstract DataResponse parseData(JSONObject data) throws JSONException;
}
