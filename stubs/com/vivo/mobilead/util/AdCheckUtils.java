package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdCheckUtils: what an ad model is (an app ad has app info). */
public class AdCheckUtils {
    public static boolean isAppAd(AdModel m) { return m != null && m.isAppAd(); }
    public static boolean isDownloadAd(AdModel m) { return isAppAd(m) && !m.getAppInfo().getPackageName().isEmpty(); }
    public static boolean isValidAd(AdModel m) { return m != null && !m.getTitle().isEmpty(); }
    public static boolean shouldShowSource(AdModel m) { return isAppAd(m); }
}
