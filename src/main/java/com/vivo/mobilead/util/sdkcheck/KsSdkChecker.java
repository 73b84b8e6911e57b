/*
 * Returns true only when KsAdSDK.getSDKVersion() equals a string decoded on every call; a null
 * version gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkChecker {
    public static boolean isKsSdk() {
        String version = KsAdSDK.getSDKVersion();
        String sdk = app.util.crypto.StringDecoder.decode(new byte[]{}, 235);
        return sdk.equals(version);
    }
}
