/*
 * Gets the ad manager from TTAdSdk and returns whether its getSDKVersion() value equals a string
 * decoded on every call.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkChecker {
    public static boolean isTtSdk() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        String sdk = app.util.crypto.StringDecoder.decode(new byte[]{}, 149);
        if (sdk.equals(adManager.getSDKVersion())) {
            return true;
        } else {
            return false;
        }

    }
}
