/*
 * Holds one shared, ordered list of components, created lazily through a nested holder class on
 * the first getInstance call. Components are added with register and later started together by
 * initAll, in the order they were added.
 */
package com.vivo.unionsdk.component;

import app.util.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ComponentRegistry {
    private ComponentRegistry() {}

    public static class Holder {
        private static final ComponentRegistry INSTANCE = new ComponentRegistry();

        public static ComponentRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static ComponentRegistry getInstance() {
        return Holder.getInstance();
    }

    private List<Component> components = new ArrayList<>();

    /**
     * Returns the live list itself, so changes made by a caller show up in the registry.
     */
    public List<Component> getComponents() {
        return components;
    }

    public void register(Component component) {
        // No duplicate check is made, so registering the same component twice makes it initialise
        // twice.
        components.add(component);
    }

    public void initAll(Context context) {
        for (Component component : components) {
            try {
                // Any Throwable from one component is logged and recorded, and the loop moves on,
                // so a single failing init cannot stop the others.
                component.init(context);
            } catch (Throwable e) {
                LOG.e(StringDecoder.decodeString(new byte[]{}, 61),
                        StringDecoder.decodeString(new byte[]{}, 156), e);
                StabilityMonitor.getInstance().record(e, false);
            }
        }
    }
}
