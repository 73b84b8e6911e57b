/*
 * Null-safe JSON reads: a null object yields null, 0 or false.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Stand-in for vivo's JsonParser: null-safe JSON reads. */
public class JsonParser {
    public static String getString(JSONObject o, String key) {
        return o == null ? null : o.optString(key, null);
    }

    public static int getInt(JSONObject o, String key) {
        return o == null ? 0 : o.optInt(key);
    }

    public static long getLong(JSONObject o, String key) {
        return o == null ? 0 : o.optLong(key);
    }

    public static Boolean getBoolean(JSONObject o, String key) {
        return o != null && o.optBoolean(key);
    }

    public static JSONObject getJSONObject(JSONObject o, String key) {
        return o == null ? null : o.optJSONObject(key);
    }
}
