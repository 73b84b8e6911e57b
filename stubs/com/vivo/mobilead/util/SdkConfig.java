package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.SettingsManager;

/** Stand-in for the vivo ad SDK's config: the values the SDK's init sets (the app's ids, privacy switches), empty until set; its switches are read from the SDK settings (video cache on by default). */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    public String appVersion = "", pkgName = "", deviceId = "", androidId = "", uuid = "", imei = "", sdkChannel = "", appId = "", mediaId = "";
    public int mediaType;
    public boolean privacyEnabled, storageAccessAllowed;

    public static SdkConfig getInstance() {
        return instance;
    }

    public boolean isVideoCacheEnabled() {
        return SettingsManager.getPreferences().getBoolean("videoCache", true);
    }

    public String getAppVersion() { return appVersion; }
    public String getPkgName() { return pkgName; }
    public String getDeviceId() { return deviceId; }
    public String getAndroidId() { return androidId; }
    public String getUuid() { return uuid; }
    public String getImei() { return imei; }
    public String getSdkChannel() { return sdkChannel; }
    public String getAppId() { return appId; }
    public String getMediaId() { return mediaId; }
    public int getMediaType() { return mediaType; }
    public boolean isPrivacyEnabled() { return privacyEnabled; }
    public boolean isStorageAccessAllowed() { return storageAccessAllowed; }
}
