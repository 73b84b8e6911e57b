/*
 * Supplies a fixed, class-keyed table of components: the static initializer builds it once when
 * the class loads, mapping ActivityIntentHandler to a SparseArray whose id 0 holds a PayDialog,
 * and getRegistry returns that same static map.
 */
package com.fendania;

import app.notify.registry.ComponentRegistry;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ActivityIntentHandler;
import sdk.core.pay.dialog.PayDialog;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentRegistry {

    private static final HashMap<Class,SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> idServiceArray_Intent = new SparseArray<>();
        idServiceArray_Intent.put(0, new PayDialog());
        serviceMap.put(ActivityIntentHandler.class, idServiceArray_Intent);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return serviceMap;
    }
}
