package app.ads.core.util;

import app.view.autosize.ViewUtils;

/** The screen helpers (dpToPx) under the name the ad core uses. */
public class ScreenSize extends ViewUtils {
    /** The screen orientation that the splash ad is shown in. */
    public static int orientation;

    public static void setOrientation(int value) {
        orientation = value;
    }
}
