package app.ads.core.sdk.info;

import app.util.MmkvStorage;

/** Ids kept in the app's key-value store. */
public class DeviceInfo {
    public static String getStoredAppId() {
        return MmkvStorage.getString("app_id", null);
    }

    public static String getStoredSessionId() {
        return MmkvStorage.getString("session_id", null);
    }
}
