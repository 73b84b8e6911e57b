package app.cache.model;

/** One order that OrderStore hands over: its key (the order's name). */
public class CacheEntry {
    public final String key;

    public CacheEntry(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return key;
    }
}
