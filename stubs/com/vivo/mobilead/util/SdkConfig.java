package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.SettingsManager;

/** Stand-in for the vivo ad SDK's SdkConfig: its switches are read from the SDK settings (video cache on by default). */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    public boolean isVideoCacheEnabled() {
        return SettingsManager.getPreferences().getBoolean("videoCache", true);
    }
}
