package com.vivo.mobilead.util.imageload.core.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/** Stand-in for the vivo ad SDK's image loader callback: a bitmap, or a GIF's bytes and file, or an error. */
public interface ImageCallback {
    default void onSuccess(String url, Bitmap bitmap) {
    }

    default void onSuccess(String url, byte[] bytes, File file) {
    }

    void onFail(VivoAdError error);
}
