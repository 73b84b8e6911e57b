package app.base;

import java.util.HashMap;
import java.util.Map;

/** One instance a class: getInstance(Class) makes it on first call, then hands the same one back. */
public class BaseSingleton {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
