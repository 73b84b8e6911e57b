package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

/** Stand-in for the vivo ad SDK's AdClickBinder: when enabled, clicks on the ad view go to the listener. */
public class AdClickBinder {
    public static AdClickBinder bind(Context context, boolean enabled, View view, AdModel adModel, AdClickBinder binder, final WidgetClickListener listener) {
        if (enabled && listener != null) {
            view.setOnClickListener(v -> listener.onClick(v, AdClickInfo.create(0, 0, 0, 0, false, 0)));
        }
        return binder != null ? binder : new AdClickBinder();
    }
}
