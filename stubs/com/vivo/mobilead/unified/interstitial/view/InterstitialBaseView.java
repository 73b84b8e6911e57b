package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

/** Stand-in for the vivo ad SDK's InterstitialBaseView: a layout of an interstitial ad whose subclasses take its widget click listener. */
public abstract class InterstitialBaseView extends FrameLayout {
    public InterstitialBaseView(Context context) {
        super(context);
    }

    public abstract void setOnADWidgetClickListener(WidgetClickListener listener);
}
