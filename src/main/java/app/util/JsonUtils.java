/*
 * Reads an int or a string from a JSONObject, returning the caller's default when the key is
 * absent or conversion fails; failures are printed rather than thrown.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static int optInt(JSONObject object, final String key, final int defaultValue) {
        int value = defaultValue;
        if (object.has(key)) {
            try {
                // getInt also accepts numeric strings, so "12" yields 12.
                value = object.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static String optString(JSONObject object, final String key, final String defaultValue) {
        String value = defaultValue;
        if (object.has(key)) {
            try {
                value = object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
