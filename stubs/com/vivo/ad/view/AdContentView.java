package com.vivo.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the vivo ad SDK's AdContentView: a layout that holds an ad's views. */
public class AdContentView extends FrameLayout {
    public AdContentView(Context context) {
        super(context);
    }
}
