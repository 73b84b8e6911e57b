package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the vivo ad SDK's AdCloseView: the image view of an ad's close and interaction widgets. */
public class AdCloseView extends AdImageView {
    public AdCloseView(Context context) {
        super(context, 0);
    }

    public AdCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, 0);
    }
}
