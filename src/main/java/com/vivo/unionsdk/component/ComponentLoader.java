/*
 * Scans a string map for entries whose key starts with a fixed prefix and treats each matching
 * value as a class name. Each such class is instantiated through its no-argument constructor and
 * registered in the ComponentRegistry singleton. A class that cannot be loaded, built or cast is
 * logged and recorded, and the scan carries on. After the scan, every registered component is
 * initialised, including any registered before this call.
 */
package com.vivo.unionsdk.component;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ComponentLoader {
    public static void loadComponents(Context context, Map<String, String> map) {
        for (String key : map.keySet()) {
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decodeString(new byte[]{}, 93))) {
                String className = map.get(key);
                if (!TextUtils.isEmpty(className)) {
                    try {
                        // The class must be on the classpath, have an accessible no-argument
                        // constructor and implement Component; if any of these fails, the catch
                        // below handles it.
                        Class<?> clazz = Class.forName(className);
                        Component component = (Component) clazz.newInstance();
                        ComponentRegistry.getInstance().register(component);
                    } catch (Exception e) {
                        LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 37),
                                StringDecoder.decodeString(new byte[]{}, 8) + className
                                        + StringDecoder.decodeString(new byte[]{}, 72), e);

                        // Because the whole step sits inside the loop body, one bad entry only
                        // skips itself and the remaining keys are still processed.
                        StabilityMonitor.getInstance().record(e, false);
                    }
                }
            }
        }

        // === 初始化所有组件 ===
        ComponentRegistry.getInstance().initAll(context);
    }
}
