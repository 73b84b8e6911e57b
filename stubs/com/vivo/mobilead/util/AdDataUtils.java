package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdDataUtils: AdUtils under its other name, and the ad's button colour. */
public class AdDataUtils extends AdUtils {
    public static String getButtonColor(AdModel adModel) {
        return adModel.json.optString("buttonColor");
    }
}
