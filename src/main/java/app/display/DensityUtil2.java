package app.display;

import android.content.Context;

import app.view.autosize.ViewUtils;

/** Converts dp sizes to pixels on the screen of a context. */
public class DensityUtil2 {

    public static int dpToPx(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPx(Context context, float dp) { return dpToPx(context, dp); }

    public static int toPx(Context context, float dp) { return dpToPx(context, dp); }

    /** A size in pixels as a text size in sp. */
    public static float toTextSize(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
