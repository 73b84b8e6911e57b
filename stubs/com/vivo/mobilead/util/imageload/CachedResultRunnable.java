package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/** Stand-in for the vivo ad SDK's CachedResultRunnable: hands an image found in the cache (a bitmap, or a GIF's bytes and file) to the fetch's callback. */
public class CachedResultRunnable extends SafeRunnable {
    private final FetchRunnable fetch;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public CachedResultRunnable(FetchRunnable fetch, byte[] bytes, File file, Bitmap bitmap) {
        this.fetch = fetch;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        if (fetch.callback == null) {
            return;
        }
        if (bitmap != null) {
            fetch.callback.onSuccess(fetch.url, bitmap);
        } else {
            fetch.callback.onSuccess(fetch.url, bytes, file);
        }
    }
}
