package com.reyun.solar.engine;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Reyun SolarEngine's SDK entry (not served by a registry). It keeps what it is given; initialize answers
 * 0 for an app id and -1 without one, then gives the config's listener the attribution set in {@link #attribution}
 * (a failure, code -1, while none is set).
 */
public class SolarEngineManager {
    private static final SolarEngineManager instance = new SolarEngineManager();
    public String channel, appId, distinctId;
    public SolarEngineConfig config;
    public JSONObject attribution;
    public final List<Object> tracked = new ArrayList<>();

    public static SolarEngineManager getInstance() {
        return instance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void preInit(Context context, String appId) {
        this.appId = appId;
    }

    public void initialize(Context context, String appId, SolarEngineConfig config, OnInitializationCallback callback) {
        this.appId = appId;
        this.config = config;
        boolean ok = !TextUtils.isEmpty(appId);
        if (ok && distinctId == null) distinctId = UUID.randomUUID().toString();
        callback.onInitializationCompleted(ok ? 0 : -1);
        if (ok && config.attributionListener != null) {
            if (attribution != null) config.attributionListener.onAttributionSuccess(attribution);
            else config.attributionListener.onAttributionFail(-1);
        }
    }

    public JSONObject getAttribution() {
        return attribution;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void track(Object event) {
        tracked.add(event);
    }

    public void trackAppRegister(Object event) {
        tracked.add(event);
    }

    public void trackPurchase(Object event) {
        tracked.add(event);
    }
}
