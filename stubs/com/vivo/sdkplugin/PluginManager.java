package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/** Stand-in for the platform plugin's PluginManager: the anti-addiction notice is the platform's own page; logged. */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void antiAddiction(Context context, String param, boolean pay) {
        LOG.i("PluginManager", "anti-addiction pay=" + pay + " " + param);
    }
}
