/*
 * Provides a fixed map from ActivityListener to a SparseArray that holds one TrackerServiceImpl at
 * key 0, built once when the class loads.
 */
package com.app.registry;

import app.stats.TrackerServiceImpl;
import app.notify.registry.ComponentRegistry;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ActivityListener;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentRegistry {

    private static final HashMap<Class, SparseArray<Object>> providers;

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new TrackerServiceImpl());

        providers = new HashMap<>();
        providers.put(ActivityListener.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // The same map instance is returned on every call, so a change made by one caller is seen
        // by every later caller.
        return providers;
    }
}
