package com.vivo.ad.view;

import android.content.Context;

/** Stand-in for the vivo ad SDK's AdClickView: an image widget of an ad that records its touch point (see AdImageView). */
public class AdClickView extends AdImageView {
    public AdClickView(Context context) {
        super(context, 0);
    }
}
