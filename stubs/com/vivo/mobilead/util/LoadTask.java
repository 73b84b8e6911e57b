package com.vivo.mobilead.util;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

/** Stand-in for the vivo ad SDK's cached-image load: decodes the url's cached image at the sample size and hands it to the callback. */
public class LoadTask implements Runnable {
    private final String url;
    private final int sampleSize;
    private final LoadCallback callback;

    public LoadTask(String url, int sampleSize, LoadCallback callback) {
        this.url = url;
        this.sampleSize = sampleSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) callback.onLoaded(url, DiskCache.getInstance().getScaledBitmap(url, sampleSize));
    }
}
