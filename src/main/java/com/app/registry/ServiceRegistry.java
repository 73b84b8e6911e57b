package com.app.registry;

import app.stats.TrackerServiceImpl;
import app.notify.registry.ComponentRegistry;
import app.sdk.core.common.registry.listener.ActivityKey;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentRegistry {

    private static final HashMap<Class, SparseArray<Object>> providers;

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new TrackerServiceImpl());

        providers = new HashMap<>();
        providers.put(ActivityKey.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return providers;
    }
}
