package ad.sdk.core.api.impl.response;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ad.sdk.core.api.impl.response.AdResponse, the GDT-like ad SDK's loaded ad: the values it was filled with. */
public class AdResponse {
    public int id = -1, delay, duration;
    public boolean available;
    public String hashKey = "", keyName = "", tagValue = "", source = "";
    public final Map<String, Object> extras = new HashMap<>();

    public String getHashKey() { return hashKey; }

    public int getId() { return id; }

    public int getDelay() { return delay; }

    public int getDuration() { return duration; }

    public boolean isAvailable() { return available; }

    public String getKeyName() { return keyName; }

    public String getTagValue() { return tagValue; }

    public String getSource() { return source; }

    public Map<String, Object> getExtras() { return extras; }
}
