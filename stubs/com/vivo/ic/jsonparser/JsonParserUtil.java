package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the vivo JSON helper: reads a key of a JSON object, with a default for a missing object or key. */
public class JsonParserUtil {
    public static String getString(String key, JSONObject json) {
        return json == null ? "" : json.optString(key);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int def) {
        return json == null ? def : json.optInt(key, def);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0 : json.optLong(key);
    }

    public static float getFloat(String key, JSONObject json) {
        return json == null ? 0 : (float) json.optDouble(key, 0);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }
}
