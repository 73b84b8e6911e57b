package app.ads.core.util;

/** The ad core's log under the name its callers use. */
public class AppLog2 extends BaseAdLayout {
}
