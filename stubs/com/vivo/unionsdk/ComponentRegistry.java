package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ActivityEntry;
import com.vivo.unionsdk.check.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for vivo's ComponentRegistry: the components the package declares, by kind. */
public class ComponentRegistry {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> secondaryActivities = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> receivers = new HashMap<>();
    private Bundle metaData;

    public void addComponent(ComponentInfo info) {
        if (info instanceof ActivityEntry) {
            activities.put(info.getName(), (ActivityEntry) info);
        } else {
            receivers.put(info.getName(), info);
        }
    }

    public void addPluginComponent(ComponentInfo info) {
        if (info instanceof ActivityEntry) {
            secondaryActivities.put(info.getName(), (ActivityEntry) info);
        } else {
            services.put(info.getName(), info);
        }
    }

    public void addMetaData(Bundle data) {
        metaData = data;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public Map<String, ActivityEntry> getActivityMap() {
        return activities;
    }

    public Map<String, ActivityEntry> getSecondaryActivityMap() {
        return secondaryActivities;
    }

    public Map<String, ComponentInfo> getServiceMap() {
        return services;
    }

    public Map<String, ComponentInfo> getReceiverMap() {
        return receivers;
    }
}
