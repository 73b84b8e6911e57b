package com.vivo.google.android.exoplayer3.upstream.cache;

/** Stand-in for the vivo-repackaged ExoPlayer's CacheDataSink: writes into the cache in fragments of at most maxCacheFileSize. */
public class CacheDataSink {
    public final SimpleCache cache;
    public final long maxCacheFileSize;

    public CacheDataSink(SimpleCache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }
}
