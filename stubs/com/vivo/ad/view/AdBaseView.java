package com.vivo.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the vivo ad SDK's AdBaseView: a layout that holds an ad's views. */
public class AdBaseView extends FrameLayout {
    public AdBaseView(Context context) {
        super(context);
    }
}
