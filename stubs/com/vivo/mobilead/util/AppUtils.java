package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.AdManager2;

/** Stand-in for the vivo ad SDK's AppUtils: whether an ad's app is installed, a flag bit of an ad, and the ad's end page (opened as a page). */
public class AppUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isInstalled(context, packageName);
    }

    public static boolean isInstalled(AdModel adModel) {
        return adModel.getAppInfo() != null && isAppInstalled(AdManager2.getInstance().getContext(), adModel.getAppInfo().getPackageName());
    }

    public static int getFlag(int flags, int bit) {
        return (flags >> bit) & 1;
    }

    /** The ad's landing page after a click on an app ad. */
    public static void openEndPage(Context context, AdModel adModel, Object... options) {
        AdClickHandler.open(context, adModel.getH5Url());
    }

    /** The ad's end page after its video. */
    public static void showEndPage(Context context, AdModel adModel, Object... options) {
        AdClickHandler.open(context, adModel.getEndUrl());
    }
}
