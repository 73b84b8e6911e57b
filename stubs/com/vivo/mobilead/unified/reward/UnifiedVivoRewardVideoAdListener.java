package com.vivo.mobilead.unified.reward;

/** Stand-in for the vivo ad SDK's UnifiedVivoRewardVideoAdListener: what the app hears of its reward video ad. */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onRewardVerify();

    void onAdClose();
}
