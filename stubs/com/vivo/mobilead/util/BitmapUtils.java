package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Stand-in for the vivo ad SDK's BitmapUtils: resizing, and a blur made by scaling a bitmap down by the radius and back up. */
public class BitmapUtils {
    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onBlurFailed();
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return resize(bitmap, width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return resize(bitmap, width, height);
    }

    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        if (bitmap == null || bitmap.isRecycled()) {
            callback.onBlurFailed();
            return;
        }
        int w = (int) (bitmap.getWidth() * scale), h = (int) (bitmap.getHeight() * scale);
        callback.onBlurred(resize(resize(bitmap, w / Math.max(1, radius), h / Math.max(1, radius)), w, h));
    }

    public static void blurBitmap(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        blur(bitmap, scale, radius, callback);
    }
}
