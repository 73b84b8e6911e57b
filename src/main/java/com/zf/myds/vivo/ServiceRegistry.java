/*
 * Supplies a fixed map from an interface class to its implementations, with each list here holding
 * one instance at index 0. The instances are created once, when the class is first loaded.
 * getRegistry hands every caller that same map, so any change made to it is seen by all callers.
 */
package com.zf.myds.vivo;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AdConfigHolder;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AppHandler;
import ad.splash.FenmeNixServiceImpl;
import app.core.base.common.api.service.ServiceCallback;
import app.init.AppInitService;
import app.service.ForwardingService;
import app.notify.registry.ComponentRegistry;

import android.util.SparseArray;

import java.util.HashMap;

/** The registry, in the generated ones' form, of the @ServiceImpl modules that none of them lists. */
public final class ServiceRegistry implements ComponentRegistry {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> handlers = new SparseArray<>();
        handlers.put(0, new AppInitService());
        services.put(AppHandler.class, handlers);
        SparseArray<Object> adConfigs = new SparseArray<>();
        adConfigs.put(0, new FenmeNixServiceImpl());
        services.put(AdConfigHolder.class, adConfigs);
        SparseArray<Object> callbacks = new SparseArray<>();
        callbacks.put(0, new ForwardingService());
        services.put(ServiceCallback.class, callbacks);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return services;
    }
}
