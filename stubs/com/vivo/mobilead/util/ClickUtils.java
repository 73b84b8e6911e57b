package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's ClickUtils: whether a click on the ad's area or on its button starts the download at once. */
public class ClickUtils {
    public static boolean isAreaAutoDownload(AdModel adModel) {
        return adModel.json.optBoolean("areaAutoDownload");
    }

    public static boolean isButtonAutoDownload(AdModel adModel) {
        return adModel.json.optBoolean("buttonAutoDownload");
    }
}
