/*
 * Resolves one image request for a url: it first looks in DiskCache, then joins a LoadTask already
 * in ImageLoader's shared map, and only otherwise starts a new LoadTask and blocks waiting for it.
 * Cache hits are posted to ThreadManager as a CachedResultRunnable, while joins and task removal
 * are posted on the loader's handler thread. safelyRun can block for up to ten seconds, so
 * ImageLoader.loadImage runs it on TaskExecutor.
 */
package com.vivo.mobilead.util.imageload;

import app.util.crypto.EncodedStringDecoder;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.imageload.core.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 先从磁盘缓存加载；同一url已有task在加载时，交给该task处理，否则新建task并等待结果
 */
public class FetchRunnable extends SafeRunnable {

    public final String url;
    public final ImageCallback callback;
    public final ImageLoader imageLoader;

    public FetchRunnable(ImageLoader loader, String url, ImageCallback callback) {
        this.imageLoader = loader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // The suffix test picks the path. A match reads raw bytes, plus a File on API 28 and up.
        // Any other url reads a decoded Bitmap.
        boolean gif = url.endsWith(EncodedStringDecoder.decodeString(new byte[]{}, 190));
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;
        if (gif) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = DiskCache.getInstance().getFile(url);
            }
            bytes = DiskCache.getInstance().readBytes(url);
        } else {
            bitmap = DiskCache.getInstance().getBitmap(url);
        }
        if (bitmap != null || bytes != null || file != null) {
            ThreadManager.getInstance().post(new CachedResultRunnable(this, bytes, file, bitmap));
        } else {
            LoadTask task = (LoadTask) ImageLoader.getCache().get(url);
            // An in-flight task is joined only when there is a callback to add. With a null
            // callback, a fresh task is built and replaces the map entry even if one is already
            // loading.
            if (task != null && callback != null) {
                ImageLoader.getHandler(imageLoader).post(new AddCallbackRunnable(this));

            } else {
                task = new LoadTask.Builder(url).setCallback(callback).build();
                ImageLoader.getCache().put(url, task);
                Future future = TaskExecutor.submit(task);
                try {
                    // Waits at most 10000 ms. A timeout, an interruption or an exception thrown by
                    // the task falls into the catch below and becomes error 402110.
                    LoadResult result = (LoadResult) future.get(10000L, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        boolean isBitmap = !url.endsWith(EncodedStringDecoder.decodeString(new byte[]{}, 54));
                        if (isBitmap) {
                            task.onBitmapLoaded(result.bitmap);
                        } else {
                            task.onFileLoaded(result.bytes, result.file);
                        }
                    } else {
                        task.onError(result.error);
                    }

                } catch (Exception e) {
                    if (task != null) {
                        task.onError(new VivoAdError(EncodedStringDecoder.decodeString(new byte[]{}, 33), 402110));
                    }
                } finally {
                    // Posted in every outcome, including timeout and failure, so it runs once per
                    // task this runnable started.
                    ImageLoader.getHandler(imageLoader).post(new RemoveTaskRunnable(this));
                }
            }
        }
    }
}
