package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's TTAdManager (that SDK is not in this app): no SDK version. */
public class TTAdManager {
    public String getSDKVersion() {
        return null;
    }
}
