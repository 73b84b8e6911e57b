package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's DownloadUtils: an app ad's button text and download source. */
public class DownloadUtils {
    public static String getButtonText(Context context, AdModel adModel) {
        return adModel.json.optString("buttonText");
    }

    public static String getSource(Context context, AdModel adModel) {
        return adModel.getAppInfo() == null ? "" : adModel.getAppInfo().getDownloadSource();
    }
}
