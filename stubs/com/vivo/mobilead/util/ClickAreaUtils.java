package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's ClickAreaUtils: a click on the extra area acts as a click on the ad's button. */
public class ClickAreaUtils {
    public static void bindClickArea(Context context, final View button, AdModel adModel, View area) {
        if (button != null && area != null) {
            area.setOnClickListener(v -> button.performClick());
        }
    }
}
