package com.vivo.mobilead.provider;

import android.content.Context;

/** Stand-in for the vivo ad SDK's id reader: reads the OAID, the app's VAID and the id status through ProviderClient's rows. */
public class DeviceIdReader {
    public static String getOaid(Context context) {
        return new ProviderClient(context).query(0, null);
    }

    public static String getVaid(Context context) {
        return new ProviderClient(context).query(1, context.getPackageName());
    }

    public static String getStatus(Context context) {
        return new ProviderClient(context).query(3, null);
    }
}
