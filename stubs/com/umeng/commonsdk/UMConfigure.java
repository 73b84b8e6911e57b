package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for Umeng's UMConfigure (not served by a registry): keeps the settings and the init values it is given. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean imei, logEnabled, processEvent;
    public static String appKey, channel, pushSecret;
    public static int deviceType;

    public static void enableImeiCollection(boolean enabled) {
        imei = enabled;
    }

    public static void init(Context context, String key, String chan, int type, String secret) {
        appKey = key;
        channel = chan;
        deviceType = type;
        pushSecret = secret;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
