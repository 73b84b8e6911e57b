package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/** Stand-in for the vivo ad SDK's drawable factory: round rectangles in one colour or a two-colour gradient. */
public class DrawableFactory {
    public static GradientDrawable createRoundRect(Context context, int radiusDp, String color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.parseColor(color));
        d.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return d;
    }

    public static GradientDrawable createTwoColorRoundRect(Context context, int radiusDp, String startColor, String endColor, float alpha) {
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        d.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        d.setAlpha((int) (alpha * 255));
        return d;
    }
}
