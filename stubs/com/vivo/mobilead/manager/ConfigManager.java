package com.vivo.mobilead.manager;

/** Stand-in for the vivo ad SDK's config manager: the device id it cached from the server; none until set. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    public String cachedDeviceId = "";

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getCachedDeviceId() {
        return cachedDeviceId;
    }
}
