package com.vivo.ad.view;

import android.content.Context;

/** Stand-in for the vivo ad SDK's AdClickableView: a clickable row of an ad's widgets (see AdWidgetLinearLayout). */
public class AdClickableView extends AdWidgetLinearLayout {
    public AdClickableView(Context context) {
        super(context);
    }
}
