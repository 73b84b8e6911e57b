package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/** Stand-in for vivo's ContextHolder: the client's application context. */
public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }
}
