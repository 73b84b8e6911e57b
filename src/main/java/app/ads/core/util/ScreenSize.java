package app.ads.core.util;

import app.view.autosize.ViewUtils;

/** The screen helpers (dpToPx) under the name the ad core uses. */
public class ScreenSize extends ViewUtils {
}
