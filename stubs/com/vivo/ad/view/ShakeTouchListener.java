package com.vivo.ad.view;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.dynamic.ClickHandler;

/** Stand-in for the vivo ad SDK's ShakeTouchListener: a shake of the phone is an interaction with the ad's view, told to its click handler with the shake's strength. */
public class ShakeTouchListener {
    private final ViewBase view;
    private final ClickHandler handler;
    private final boolean autoDownload;

    public ShakeTouchListener(Context context, ShakeManager manager, LottieAnimView animView, Object extra, ViewBase view, ClickHandler handler, boolean autoDownload) {
        this.view = view;
        this.handler = handler;
        this.autoDownload = autoDownload;
    }

    void onShake(double strength) {
        if (handler != null) {
            handler.onVirtualViewInteract(view, autoDownload, "", 3, strength, -999, -999, -999, -999);
        }
    }
}
