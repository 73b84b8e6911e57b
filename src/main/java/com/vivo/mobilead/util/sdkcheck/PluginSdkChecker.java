package com.vivo.mobilead.util.sdkcheck;

import app.plugin.sdk.core.env.info.SdkInfo;

public class PluginSdkChecker {
    public static boolean isPluginSdk() {
        String pkg2 = SdkInfo.getVersion();
        String pkg = app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 163);
        return pkg.equals(pkg2);
    }
}
