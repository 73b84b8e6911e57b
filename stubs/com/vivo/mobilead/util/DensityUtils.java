package com.vivo.mobilead.util;

import android.content.Context;

/** Stand-in for the vivo ad SDK's DensityUtils: dp to pixels with the display density, and the screen orientation. */
public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
