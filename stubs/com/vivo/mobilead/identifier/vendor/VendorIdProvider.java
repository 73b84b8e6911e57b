package com.vivo.mobilead.identifier.vendor;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.source.DeviceIdentifier;

/** Stand-in for the vivo ad SDK's vendor OAID reader: asks the anti-fraud vendor reader that fits this device. */
public class VendorIdProvider {
    public static String getOaid(Context context) {
        return new DeviceIdentifier(context).getId();
    }
}
