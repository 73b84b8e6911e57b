package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;

import com.vivo.ad.view.AdWidgetLinearLayout;

/** Stand-in for the vivo ad SDK's InterstitialAdView: a clickable area of an interstitial ad (see AdWidgetLinearLayout). */
public class InterstitialAdView extends AdWidgetLinearLayout {
    public InterstitialAdView(Context context) {
        super(context);
    }
}
