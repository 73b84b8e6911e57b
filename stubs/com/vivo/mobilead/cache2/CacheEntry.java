package com.vivo.mobilead.cache2;

/** Stand-in for the vivo ad SDK's file-cache index entry, as FileCacheManager writes and reads it. */
public class CacheEntry {
    public String status, fileName, key;
    public long size, updateTime;
}
