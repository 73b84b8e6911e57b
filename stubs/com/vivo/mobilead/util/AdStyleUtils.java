package com.vivo.mobilead.util;

import android.graphics.Color;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdStyleUtils: an ad's background colour (white when it gives none). */
public class AdStyleUtils {
    public static int getBackgroundColor(AdModel adModel) {
        try {
            return Color.parseColor(adModel.json.optString("bgColor"));
        } catch (Exception e) {
            return Color.WHITE;
        }
    }
}
