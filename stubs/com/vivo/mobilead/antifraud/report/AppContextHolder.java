package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** Stand-in for the anti-fraud SDK's holder of the app context and the server id, set by the SDK's init. */
public class AppContextHolder {
    public static Context appContext, context;
    public static String serverId;
}
