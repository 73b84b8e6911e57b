/*
 * Builds media data sources that read through a shared disk cache. On a miss they fetch from HTTP
 * or another upstream source and write the fetched data back into the cache. One SimpleCache is
 * created lazily on the first createDataSource call and shared by all factory instances through a
 * static field guarded by the class lock. createCache uses external storage with a 300 MiB LRU
 * limit when storage access and the video cache setting allow it. Otherwise it uses the app cache
 * directory with a 100 MiB limit.
 */
package com.vivo.ad.cache;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.SdkConfig;

import java.io.File;

/**
 * 本地缓存工厂
 */
public class CacheDataSourceFactory implements DataSource.Factory {

    // 一个目录只能有一个 SimpleCache：所有数据源共用
    private static SimpleCache simpleCache;

    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;

    private int cacheMode;
    public CacheDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        upstreamFactory = new DefaultDataSourceFactory(context, bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    @Override
    public DataSource createDataSource() {
        // This is read on every call, but it only affects the call that creates the shared cache;
        // later changes never reach an existing cache.
        cacheMode = SettingsManager.getPreferences().getInt(EncodedStringDecoder.decodeString(new byte[]{}, 62), 0);

        SimpleCache cache;
        synchronized (CacheDataSourceFactory.class) {
            if (simpleCache == null) {
                simpleCache = createCache();
            }
            cache = simpleCache;
        }
        // Each source gets a fresh upstream source and a file reader for cached data. Its sink
        // splits written data into cache files of at most 3145728 bytes (3 x 1024 x 1024).
        return new CacheDataSource(cache, upstreamFactory.createDataSource(),
                new FileDataSource(), new CacheDataSink(cache, 3145728L), 3, null);
    }

    private SimpleCache createCache() {
        boolean extCacheEnabled = false;

        //SDK版本
        int SDKVersionInt = Build.VERSION.SDK_INT;

        // API 30 and up needs all-files access, API 23 to 29 needs both runtime permissions
        // granted, and below 23 access is assumed.
        if (SDKVersionInt >= 30) {
            extCacheEnabled = Environment.isExternalStorageManager();
        } else {
            if (SDKVersionInt >= 23) {
                extCacheEnabled = context.checkSelfPermission(StringDecoder.decodeString(new byte[]{}, 173)) == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(EncodedStringDecoder.decodeString(new byte[]{}, 38)) == PackageManager.PERMISSION_GRANTED;
            } else {
                extCacheEnabled = true;
            }
        }
        // 判断视频缓存开关
        if (extCacheEnabled && !SdkConfig.getInstance().isVideoCacheEnabled()) {
            // Even when access is granted, the SDK's video cache switch can force the internal
            // directory.
            extCacheEnabled = false;
        }

        File directory = null;
        LeastRecentlyUsedCacheEvictor evictor = null;
        // If building the external path throws, the cache falls back to the app cache directory,
        // under a separate name and with the 100 MiB limit.
        try {
            if (extCacheEnabled) {//回收机制，300MB
                directory = new File(Environment.getExternalStorageDirectory(),
                        StringDecoder.decodeString(new byte[]{}, 230));
                evictor = new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024);
            } else {//回收机制，100MB
                directory = new File(context.getCacheDir(),
                        StringDecoder.decodeString(new byte[]{}, 56));
                evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
            }
        } catch (Exception e) {
            //回收机制，100MB
            directory = new File(context.getCacheDir(),
                    StringDecoder.decodeString(new byte[]{}, 150));
            evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
        }
        // The third argument is true only when the mode read in createDataSource was 1.
        SimpleCache simpleCache = new SimpleCache(directory, evictor, cacheMode == 1);
        return simpleCache;
    }
}
