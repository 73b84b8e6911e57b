package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/** Stand-in for the vivo ad SDK's NativeAdListenerWrapper: passes the events on to the app's listener. */
public class NativeAdListenerWrapper implements ProVivoNativeAdListener {
    private final ProVivoNativeAdListener listener;

    public NativeAdListenerWrapper(ProVivoNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdReady(List<NativeResponse> ads) {
        listener.onAdReady(ads);
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
