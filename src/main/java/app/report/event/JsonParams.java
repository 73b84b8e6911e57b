/*
 * Chainable wrapper around a JSONObject for extra event parameters. put ignores empty keys and
 * prints JSON errors instead of throwing, and getNonEmptyJson returns null when nothing was
 * stored.
 */
package app.report.event;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {

    public JSONObject json;

    public JsonParams() {
        this(new JSONObject());
    }

    public JsonParams(JSONObject json) {
        this.json = json;
    }

    public JsonParams put(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        try {
            // putOpt does nothing when the value is null, so a null value never creates a key.
            json.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getNonEmptyJson() {
        return json == null || json.length() <= 0 ? null : json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

}
