package app.report.event;

import org.json.JSONException;
import org.json.JSONObject;

/** A reported event: its id, its fields, the ad config, the extra params and the ids of the rules it matched. */
public abstract class BaseEvent {
    public final int eventId;
    public final JSONObject fields = new JSONObject();
    public AdConfig adConfig;
    public JsonParams params;
    public String ruleIds;

    public BaseEvent(int eventId) {
        this.eventId = eventId;
    }

    public abstract String getEventName();

    public int getEventId() {
        return eventId;
    }

    public void put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setParams(JsonParams params) {
        this.params = params;
    }

    public void setRuleIds(String ruleIds) {
        this.ruleIds = ruleIds;
    }

    /** The event as the JSON text that is reported. */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(getEventName(), eventId).put("fields", fields).putOpt("ad", adConfig == null ? null : adConfig.adUnitId)
                    .putOpt("params", params == null ? null : params.getNonEmptyJson()).putOpt("rules", ruleIds);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
