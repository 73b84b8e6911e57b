package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's NativeAdListenerWrapper: passes the events on to the app's listener. */
public class NativeAdListenerWrapper implements ProVivoNativeAdListener {
    private final ProVivoNativeAdListener listener;

    public NativeAdListenerWrapper(ProVivoNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
