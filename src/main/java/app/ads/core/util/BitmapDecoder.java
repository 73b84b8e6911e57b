/*
 * Turns a Base64 string into an Android Bitmap, returning null instead of throwing when the input
 * is empty, undecodable or not an image.
 */
package app.ads.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * 图片解码器
 */
public class BitmapDecoder {

    /**
     * 解码 Base64 位图
     *
     * @param value 值
     * @return {@link Bitmap }
     */
    public static Bitmap decodeBase64Bitmap(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Any failure in Base64 or bitmap decoding is swallowed below.
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            if (bytes != null && bytes.length > 0) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Throwable ignored) {
        }

        return null;
    }
}
