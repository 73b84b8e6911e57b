package com.kwad.sdk.api;

/** Stand-in for Kuaishou's KsAdSDK entry (that SDK is not in this app): no SDK version. */
public class KsAdSDK {
    public static String getSDKVersion() {
        return null;
    }
}
