package com.vivo.mobilead.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.vivo.mobilead.cache3.DiskCache;

/** Stand-in for the vivo ad SDK's BitmapCache: the ad images kept in memory, read from the SDK's disk cache on a miss. */
public class BitmapCache {
    private static final BitmapCache instance = new BitmapCache();
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);

    public static BitmapCache getInstance() {
        return instance;
    }

    public Bitmap get(String url) {
        Bitmap bitmap = url == null ? null : cache.get(url);
        if (bitmap == null && url != null && (bitmap = DiskCache.getInstance().getBitmap(url)) != null) {
            cache.put(url, bitmap);
        }
        return bitmap;
    }
}
