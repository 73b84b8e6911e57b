package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/** Stand-in for vivo's DeviceIdInfo: the MSA ids. */
public class DeviceIdInfo implements IdInfo {
    private String oaid, vaid, additionalId;

    public String getOaid() {
        return oaid;
    }

    @Override
    public String getVaid() {
        return vaid;
    }

    public String getAdditionalId() {
        return additionalId;
    }
}
