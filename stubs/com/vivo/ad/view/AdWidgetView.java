package com.vivo.ad.view;

import android.content.Context;

/** Stand-in for the vivo ad SDK's ad widget view: an AdImageView without rounded corners. */
public class AdWidgetView extends AdImageView {
    public AdWidgetView(Context context) {
        super(context, 0);
    }
}
