package ad.adapter.base;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request of the game: {"appId": "...", "ads": [{"id": 1, "slot": "...", "type": "...", "platform": "...",
 * "posId": "...", ...}, ...]}; each ad becomes an AdParam of its fields.
 */
public class SettingsStore {
    private String appId = "";
    private final List<AdParam> adParams = new ArrayList<>();

    /** Reads a request; false when it is not such JSON or holds no ad. */
    public boolean loadConfig(String json) {
        try {
            JSONObject request = new JSONObject(json);
            appId = request.optString("appId");
            JSONArray ads = request.getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                Map<String, String> fields = new LinkedHashMap<>();
                for (Iterator<String> keys = ad.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fields.put(key, ad.getString(key));
                }
                adParams.add(new AdParam(fields));
            }
        } catch (Exception e) {
            return false;
        }
        return !adParams.isEmpty();
    }

    /** The ad SDK's app id of this request. */
    public String getAlternateValue() {
        return appId;
    }

    public List<AdParam> getAdParams() {
        return adParams;
    }
}
