package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** Stand-in for the vivo ad SDK's DrawableUtils: the SDK's built-in images by asset name; the SDK's art is not here, so a missing one is a grey placeholder. */
public class DrawableUtils {
    public static Bitmap getBitmap(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Bitmap placeholder = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            placeholder.eraseColor(Color.LTGRAY);
            return placeholder;
        }
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return getBitmap(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return new BitmapDrawable(context.getResources(), getBitmap(context, name));
    }

    public static Drawable loadDrawable(Context context, String name) {
        return getDrawable(context, name);
    }
}
