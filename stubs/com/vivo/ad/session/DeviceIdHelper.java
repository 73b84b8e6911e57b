package com.vivo.ad.session;

import android.content.Context;

import com.vivo.mobilead.identifier.IdentifierManager;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's device-id helper: the OAID and VAID that IdentifierManager reads, as JSON. */
public class DeviceIdHelper {
    public static String getDeviceIds(Context context) {
        IdentifierManager manager = IdentifierManager.getInstance();
        manager.setContext(context);
        try {
            return new JSONObject().put("oaid", manager.getOaid()).put("vaid", manager.getVaid()).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
