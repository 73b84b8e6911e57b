package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.imageload.core.callback.ImageCallback;

import java.io.File;

/** Stand-in for the vivo ad SDK's ImageLoadCallback: the image loader's callback with a bitmap (onBitmapLoaded) or a GIF's bytes and file (onDataLoaded). */
public abstract class ImageLoadCallback implements ImageCallback {
    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        onBitmapLoaded(url, bitmap);
    }

    @Override
    public void onSuccess(String url, byte[] bytes, File file) {
        onDataLoaded(url, bytes, file);
    }

    @Override
    public void onFail(VivoAdError error) {
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onDataLoaded(String url, byte[] bytes, File file) {
    }
}
