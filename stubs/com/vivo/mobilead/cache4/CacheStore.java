package com.vivo.mobilead.cache4;

import com.vivo.mobilead.cache.CacheRecord;

/** Stand-in for the vivo ad SDK's cache store interface that CacheDatabase implements. */
public interface CacheStore {
    CacheRecord findByKey(String key);

    CacheRecord putRecord(String key, long updateTime);

    void closeDatabase();

    void storeRecord(String key, CacheRecord record);
}
