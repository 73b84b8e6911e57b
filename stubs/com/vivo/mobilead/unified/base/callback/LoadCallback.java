package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** Stand-in for the vivo ad SDK's image load callback. */
public interface LoadCallback {
    void onLoaded(String url, Bitmap bitmap);
}
