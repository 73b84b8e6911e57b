/*
 * Holds the ad core's int settings in a concurrent map, plus an optional network detector, in one
 * shared instance. The context is not stored here; getContext fetches it from AppContextHolder on
 * each call. getAdConfig returns this same instance.
 */
package app.ads.core.sdk.base.runtime;

import android.content.Context;

import app.ads.core.sdk.base.runtime.net.NetworkDetector;
import app.ads.instance.AppContextHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad core's context (the host's), its int settings and its network detector. */
public class AdsCoreContext {
    public static final AdsCoreContext instance = new AdsCoreContext();
    public final Map<String, Integer> values = new ConcurrentHashMap<>();
    /**
     * Not assigned in this class, so getNetworkDetector returns null until code outside sets it.
     */
    public NetworkDetector networkDetector;

    public static AdsCoreContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public AdsCoreContext getAdConfig() {
        return this;
    }

    public NetworkDetector getNetworkDetector() {
        return networkDetector;
    }

    public void putValue(String key, int value) {
        values.put(key, value);
    }

    /**
     * Looks up only by key; fallback is not read. After putValue("x", 5), checkAdCode("x", any, 0)
     * gives 5, and an unset key gives def. A null key throws NullPointerException from
     * ConcurrentHashMap.
     */
    public int checkAdCode(String key, String fallback, int def) {
        Integer value = values.get(key);
        return value != null ? value : def;
    }
}
