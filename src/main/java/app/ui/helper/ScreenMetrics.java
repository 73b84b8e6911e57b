package app.ui.helper;

import app.ads.core.util.ScreenDimensions;

/** The screen size under the name FenmeNixView calls. */
public class ScreenMetrics extends ScreenDimensions {
}
