package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/** Stand-in for the vivo ad SDK's RoundedBackgroundFactory: DrawableUtils' round rectangle under its other name. */
public class RoundedBackgroundFactory {
    public static GradientDrawable createRoundedBackground(Context context, int radiusDp, String color) {
        return DrawableUtils.createRoundDrawable(context, radiusDp, color);
    }
}
