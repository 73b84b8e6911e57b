package com.vivo.ic;

import android.content.Context;

/** Stand-in for the vivo ic base library's entry: keeps the application context it is started with. */
public class BaseLib {
    private static Context context;

    public static void init(Context c, String tag) {
        context = c.getApplicationContext();
    }
}
