/*
 * Entry point for image loads: a lazily created singleton that owns one HandlerThread and a static
 * map from each url to the LoadTask loading it. loadImage checks the url and hands the work to a
 * FetchRunnable on TaskExecutor. FetchRunnable reads and fills the map and posts follow-up work to
 * this handler.
 */
package com.vivo.mobilead.util.imageload;

import app.util.crypto.EncodedStringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.imageload.core.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {


    /**
     * Static and concurrent, so FetchRunnable threads can get and put entries without extra
     * locking.
     */
    private static ConcurrentHashMap<String, LoadTask> cache = new ConcurrentHashMap<>();

    private HandlerThread handlerThread;
    private Handler handler;

    private static volatile ImageLoader instance;

    public static ConcurrentHashMap getCache() {
        return cache;
    }

    public static ImageLoader getInstance() {
        // Double-checked locking. Because instance is volatile, a thread that skips the lock sees
        // a fully constructed loader.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
        handlerThread = new HandlerThread(EncodedStringDecoder.decodeString(new byte[]{}, 202));
        // The thread must be started before getLooper is called, or there is no looper for the
        // Handler.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

    public void load(String url) {
        loadImage(url, null);
    }

    public void loadImage(final String url, final ImageCallback callback) {
        // An empty or null url fails at once with code 40219, posted to ThreadManager, without
        // touching the cache or the network. With a null callback, nothing is reported.
        if (TextUtils.isEmpty(url)) {
            ThreadManager.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onFail(new VivoAdError(EncodedStringDecoder.decodeString(new byte[]{}, 143), 40219));
                    }
                }
            });
        } else {
            TaskExecutor.execute(new FetchRunnable(this, url, callback));
        }
    }
}
