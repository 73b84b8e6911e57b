package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Stand-in for the vivo ad SDK's ProVivoNativeAdListener: what the app hears of its native ad. */
public interface ProVivoNativeAdListener {
    void onAdFailed(VivoAdError error);
}
