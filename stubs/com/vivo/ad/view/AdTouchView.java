package com.vivo.ad.view;

import android.content.Context;

/** Stand-in for the vivo ad SDK's AdTouchView: an image widget of an ad that records its touch point (see AdImageView). */
public class AdTouchView extends AdImageView {
    public AdTouchView(Context context) {
        super(context, 0);
    }
}
