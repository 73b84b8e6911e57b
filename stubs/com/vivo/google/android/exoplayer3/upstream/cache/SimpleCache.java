package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/** Stand-in for the vivo-repackaged ExoPlayer's SimpleCache: a media cache in the given directory, created if missing. */
public class SimpleCache {
    public final File dir;
    public final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor, boolean encrypt) {
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }
}
