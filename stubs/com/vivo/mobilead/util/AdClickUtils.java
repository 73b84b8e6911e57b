package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdClickUtils: an ad takes clicks once it has a model. */
public class AdClickUtils {
    public static boolean canClick(AdModel adModel) {
        return adModel != null;
    }
}
