package app.login.callback;

import app.cache.model.CacheConfig;
import app.cache.model.CacheEntry;

/** Hears each order that OrderStore hands over. */
public interface ReadyCallback {
    void onReady(CacheConfig config, CacheEntry entry);
}
