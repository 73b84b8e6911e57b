package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's TTAdSdk entry (that SDK is not in this app): its manager knows no SDK version. */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
