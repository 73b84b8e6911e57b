/*
 * A Callable that requests one url when DiskCache lacks it and then reads the image back from
 * DiskCache, and that holds the callbacks to notify. FetchRunnable runs call() on an executor and,
 * based on the LoadResult, calls one of onBitmapLoaded, onFileLoaded or onError. Each of these
 * posts every non-null callback to ThreadManager and then empties the list. Until then, later
 * callers for the same url join through addCallback.
 */
package com.vivo.mobilead.util.imageload;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.Request2;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.imageload.core.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class LoadTask implements Callable<LoadResult> {

    /**
     * A Vector, so each single add, iteration step or clear from different threads is
     * synchronized.
     */
    public List<ImageCallback> callbacks;
    public Builder builder;

    public static class Builder {

        @NonNull
        private String url;

        private ImageCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public static ImageCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageCallback callback) {
            this.callback = callback;
            return this;
        }

        public LoadTask build() {
            return new LoadTask(this);
        }
    }


    public LoadTask(Builder builder) {
        this.builder = builder;
        this.callbacks = new Vector<>();
        // The builder's callback, if set, becomes the first entry. A null callback is not stored.
        if (Builder.getCallback(this.builder) != null) {
            this.callbacks.add(Builder.getCallback(this.builder));
        }
    }

    @Override
    public LoadResult call() {
        String url = Builder.getUrl(builder);
        // Bytes mode needs a non-empty url that ends in the decoded suffix. Every other url is
        // read as a Bitmap.
        boolean loadAsBytes = !TextUtils.isEmpty(url) && url.endsWith(EncodedStringDecoder.decodeString(new byte[]{}, 79));
        boolean contain = DiskCache.getInstance().containsPrimary(url);
        LoadResult result = new LoadResult();
        // Only a url missing from the primary disk store triggers a request. A url already present
        // goes straight to the read below.
        if (!contain) {
            //请求网络
            Request2 request2 = new Request2(url, null);
            HttpRequest request = new HttpRequest(request2);
            try {
                // The response body is not used here. Only its success flag is checked, and a
                // response that is not a Response2 counts as success. The image is then read back
                // from DiskCache.
                Object response = request.requestWithRetry(1);
                if (response instanceof Request2.Response2) {
                    if (!((Request2.Response2) response).success) {
                        result.error = new VivoAdError(EncodedStringDecoder.decodeString(new byte[]{}, 132), 40214);
                        return result;
                    }
                }
            } catch (RequestException e) {
                // A thrown RequestException is logged and returned as 40214, the same code as an
                // unsuccessful response, so callers cannot tell the two apart.
                String prefix = StringDecoder.decode(new byte[]{}, 10);
                String message = prefix + e.getMessage();
                LogUtil.logError(EncodedStringDecoder.decodeString(new byte[]{}, 48), message);
                result.error = new VivoAdError(StringDecoder.decode(new byte[]{}, 64), 40214);
                return result;
            }
        }

        if (!loadAsBytes) {
            result.bitmap = DiskCache.getInstance().getBitmap(url);
        } else {
            // The File is read only on API 28 and up. Below that, only bytes are set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = DiskCache.getInstance().getFile(url);
            }
            result.bytes = DiskCache.getInstance().readBytes(url);
        }

        return result;
    }

    public void addCallback(ImageCallback callback) {
        this.callbacks.add(callback);
    }

    public void onBitmapLoaded(final Bitmap bitmap) {
        try {
            for (final ImageCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onSuccess(Builder.getUrl(LoadTask.this.builder), bitmap);
                        }
                    });
                }
            }
            // The posted runnables already captured their callbacks, so clearing here means a
            // second delivery reaches no one.
            callbacks.clear();
        } catch (Exception e) {
            // An exception while posting is logged and swallowed. Because it skips the clear
            // above, the callbacks stay registered.
            String TAG = StringDecoder.decode(new byte[]{}, 49);
            String message = e.getMessage();
            LogUtil.logError(TAG, message);
        }
    }

    public void onFileLoaded(final byte[] bytes, final File file) {
        try {
            for (final ImageCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onSuccess(Builder.getUrl(LoadTask.this.builder), bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String TAG = StringDecoder.decode(new byte[]{}, 104);
            String message = e.getMessage();
            LogUtil.logError(TAG, message);
        }
    }

    public void onError(final VivoAdError error) {
        // Unlike the two success paths, this has no try, so an exception here propagates to the
        // caller.
        for (final ImageCallback callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onFail(error);
                    }
                });

            }
        }
        callbacks.clear();
    }

    private void post(SafeRunnable runnable) {
        // All delivery goes through ThreadManager, the same target FetchRunnable uses for cache
        // hits and ImageLoader uses for empty-url failures.
        ThreadManager.getInstance().post(runnable);
    }
}
