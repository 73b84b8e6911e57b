package com.vivo.unionsdk.open;

import android.content.Context;

/** Stand-in for the union SDK MSA id reader: the MSA service is not available here, so no ids. */
public class MiitIds {
    public static IdInfo getDeviceAvalidIds(Context context) {
        return null;
    }
}
