package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's device config from the server: the area id and the extra-info switch; none until set. */
public class DeviceConfig {
    private static final DeviceConfig instance = new DeviceConfig();
    public String areaId = "";
    public boolean extraInfoEnabled;

    public static DeviceConfig getInstance() {
        return instance;
    }

    public String getAreaId() { return areaId; }
    public boolean isExtraInfoEnabled() { return extraInfoEnabled; }
}
