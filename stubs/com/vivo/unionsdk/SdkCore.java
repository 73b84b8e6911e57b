package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.ContextHolder;

/** Stand-in for vivo's SdkCore: keeps the application context for the client. */
public class SdkCore {
    public static void init(Context context) {
        ContextHolder.setContext(context.getApplicationContext());
    }
}
