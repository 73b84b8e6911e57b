package com.vivo.ad.view;

import android.content.Context;

/** Stand-in for the vivo ad SDK's AdWidgetView: an image widget of an ad that records its touch point (see AdImageView). */
public class AdWidgetView extends AdImageView {
    public AdWidgetView(Context context) {
        super(context, 0);
    }
}
