package com.vivo.mobilead.cache;

import java.util.Objects;

/** Stand-in for the vivo ad SDK's cache argument checks. */
public class CacheUtils {
    public static void checkNotNull(Object object) {
        Objects.requireNonNull(object);
    }

    public static void checkRecord(String key, CacheRecord record) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(record);
    }
}
