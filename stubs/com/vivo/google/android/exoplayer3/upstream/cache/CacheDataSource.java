package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSource;

/** Stand-in for the vivo-repackaged ExoPlayer's CacheDataSource: reads through the cache, from upstream on a miss. */
public class CacheDataSource implements DataSource {
    public final SimpleCache cache;
    public final DataSource upstream;

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadSource, CacheDataSink cacheWriteSink, int flags, Object eventListener) {
        this.cache = cache;
        this.upstream = upstream;
    }
}
