package com.tencent.libavif;

import android.graphics.Bitmap;

/** Stand-in for libavif's decoded image (com.tencent.libavif): AvifDecoder decodes none, so it has no pixels. */
public class AvifImage {
    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
