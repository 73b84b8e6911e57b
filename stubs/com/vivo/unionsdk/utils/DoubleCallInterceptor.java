package com.vivo.unionsdk.utils;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for vivo's DoubleCallInterceptor: refuses a second call of one method within a second. */
public class DoubleCallInterceptor {
    private static final Map<String, Long> LAST = new HashMap<>();

    public static synchronized boolean intercept(String method) {
        long now = System.currentTimeMillis();
        Long last = LAST.put(method, now);
        return last != null && now - last < 1000;
    }
}
