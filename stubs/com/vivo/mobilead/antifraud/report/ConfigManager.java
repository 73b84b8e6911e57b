package com.vivo.mobilead.antifraud.report;

/** Stand-in for the anti-fraud SDK's config holder: the server's remote config, none until one is set. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    public RemoteConfig config;

    public static ConfigManager getInstance() {
        return instance;
    }

    public RemoteConfig getConfig() {
        return config;
    }
}
