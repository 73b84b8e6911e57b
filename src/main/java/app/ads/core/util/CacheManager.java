/*
 * Holds one lazily created shared cache that maps string keys to integer counts and is bounded to
 * 64 entries. Building the instance decodes the static prefix and suffix fields from URL-safe
 * Base64 into UTF-8 text. getCount answers a key's stored count, or 0 for empty or absent keys.
 */
package app.ads.core.util;

import android.text.TextUtils;
import android.util.Base64;

import app.ads.core.text.Charsets;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheManager {
    public static volatile CacheManager instance;
    public static String prefix = "";
    public static String suffix = "";
    public volatile boolean initialized = false;

    // counters
    public final AtomicInteger hitCount    = new AtomicInteger(0);
    public final AtomicInteger missCount   = new AtomicInteger(0);
    public final AtomicInteger evictCount  = new AtomicInteger(0);

    // size-bounded store
    public final LruMap cache;

    public int pendingId = -1;
    public int lastValue = -1;

    public CacheManager() {
        new HashSet<String>();
        new HashSet<String>();
        cache = new LruMap(64);
        // Decoding errors are swallowed; if decoding prefix throws, suffix is left as it was.
        try {
            // decode the Base64 strings in place
            prefix = new String(Base64.decode(prefix, Base64.URL_SAFE | Base64.NO_WRAP), Charsets.UTF_8);
            suffix = new String(Base64.decode(suffix, Base64.URL_SAFE | Base64.NO_WRAP), Charsets.UTF_8);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same double-checked locking as elsewhere: the second check inside the lock stops racing
     * threads from building two instances.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) instance = new CacheManager();
            }
        }
        return instance;
    }

    /**
     * Null or empty keys answer 0 without touching the cache.
     */
    public int getCount(String key) {
        if (TextUtils.isEmpty(key)) return 0;
        return cache.getOrZero(key);
    }

    public boolean isInitialized() { return initialized; }

    // map that drops its oldest entry once it holds more than maxEntries
    public static class LruMap extends LinkedHashMap<String, Integer> {
        public int maxEntries = 32;

        public LruMap(int cap) {
            // A zero or negative capacity keeps the default of 32.
            if (cap > 0) maxEntries = cap;
        }

        public int getOrZero(String k) {
            synchronized (this) {
                Integer v = get(k);
                return v == null ? 0 : v;
            }
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            // LinkedHashMap calls this after each put, and once size passes maxEntries the eldest
            // insertion is dropped. The default constructor keeps insertion order, so reading an
            // entry does not move it.
            return size() > maxEntries;
        }
    }
}
