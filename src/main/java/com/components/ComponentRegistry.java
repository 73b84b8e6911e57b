/*
 * Supplies a fixed registry that is built once when the class loads. It maps the Component
 * interface to a SparseArray whose slot 0 holds a DefaultComponent.
 */
package com.components;

import core.platform.base.support.registry.ComponentProvider;
import core.platform.base.support.registry.api.Component;
import core.platform.impl.DefaultComponent;

import android.util.SparseArray;

import java.util.HashMap;

public final class ComponentRegistry implements ComponentProvider
{

    private static final HashMap<Class, SparseArray<Object>> componentMap;

    static
    {
        componentMap = new HashMap();
        SparseArray<Object> array = new SparseArray();
        array.put(0, new DefaultComponent());
        componentMap.put(Component.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry()
    {
        // Returns the shared static map itself, so a caller's changes affect every instance.
        return componentMap;
    }
}
