package com.vivo.google.android.exoplayer3.upstream.cache;

/** Stand-in for the vivo-repackaged ExoPlayer's LRU cache evictor: the cache's size limit in bytes. */
public class LeastRecentlyUsedCacheEvictor {
    public final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
