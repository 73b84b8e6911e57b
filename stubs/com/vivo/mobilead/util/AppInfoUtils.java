package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AppInfoUtils: an ad's app facts are shown when it has an app. */
public class AppInfoUtils {
    public static boolean shouldShowAppInfo(AdModel adModel) {
        return adModel.getAppInfo() != null;
    }
}
