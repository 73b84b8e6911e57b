package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/** Stand-in for the vivo ad SDK's ProVivoNativeAdListener: what the app hears of its native ad. */
public interface ProVivoNativeAdListener {
    void onAdReady(List<NativeResponse> ads);

    void onAdFailed(VivoAdError error);
}
