package com.vivo.mobilead.cache;

/** Stand-in for the vivo ad SDK's cache row: a key, its value and two times. */
public class CacheRecord {
    public String key, value;
    public long createTime, updateTime;

    public CacheRecord(String key, long createTime, String value, long updateTime) {
        this.key = key;
        this.createTime = createTime;
        this.value = value;
        this.updateTime = updateTime;
    }
}
