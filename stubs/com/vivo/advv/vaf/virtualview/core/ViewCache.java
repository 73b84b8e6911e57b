package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the template library's ViewCache: the attributes whose values are expressions, to be bound to data later. */
public class ViewCache {
    public final List<Object[]> bindings = new ArrayList<>();

    public void put(ViewBase view, int key, String expression, int valueType) {
        bindings.add(new Object[]{view, key, expression, valueType});
    }
}
