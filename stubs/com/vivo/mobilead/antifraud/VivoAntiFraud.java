package com.vivo.mobilead.antifraud;

import java.util.Set;

/** Stand-in for the vivo ad SDK's anti-fraud entry: the option its callers read and the server-id callback. */
public class VivoAntiFraud {
    public static VivoOption option;
    public static IDeviceIdCallback serverIdCallback;

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public interface IDeviceIdCallback {
        void onSuccess(String id);

        void onError(int code);
    }

    public static class VivoOption {
        public String appId, channel, source, extraInfo;
        public boolean uploadEnabled, permissionGranted;
        public Set<String> excludedKeys;

        public String getAppId() { return appId; }
        public String getChannel() { return channel; }
        public String getSource() { return source; }
        public String getExtraInfo() { return extraInfo; }
        public boolean isUploadEnabled() { return uploadEnabled; }
        public boolean isPermissionGranted() { return permissionGranted; }
        public Set<String> getExcludedKeys() { return excludedKeys; }
    }
}
