package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

/** Stand-in for the vivo ad SDK's LightComponentsBridge: the JavaScript object an ad page's light components talk to. */
public class LightComponentsBridge {
    public final LightComponentsListener listener;

    public LightComponentsBridge(Context context, WebView webView, LightComponentsListener listener) {
        this.listener = listener;
    }
}
