package app.cache.model;

/** How OrderStore hands over its records: enabled, and whether they are kept until reported. */
public class CacheConfig {
    public final boolean enabled, persistent;

    public CacheConfig(boolean enabled, boolean persistent) {
        this.enabled = enabled;
        this.persistent = persistent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPersistent() {
        return persistent;
    }
}
