/*
 * Keeps one static map from a class key to a SparseArray of instances. It is filled once at class
 * load with an AppLifecycleImpl at index 0 under ServiceKey.
 */
package com.seltalor;

import app.notify.registry.ComponentRegistry;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ServiceKey;
import app.lifecycle.AppLifecycleImpl;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentRegistry {
    private static final HashMap<Class, SparseArray<Object>> arraysByType = new HashMap();

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Returns the shared static map itself, so every caller sees the same entries and any
        // change to them.
        return arraysByType;
    }

    static {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, new AppLifecycleImpl());
        arraysByType.put(ServiceKey.class, sparseArray);
    }
}
