/*
 * Returns true only when SdkInfo.getVersion() equals a string decoded on every call; equals runs
 * on the decoded string, so a null version gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.plugin.sdk.core.env.info.SdkInfo;

public class PluginSdkChecker {
    public static boolean isPluginSdk() {
        String sdkVersion = SdkInfo.getVersion();
        String expectedVersion = app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 163);
        return expectedVersion.equals(sdkVersion);
    }
}
