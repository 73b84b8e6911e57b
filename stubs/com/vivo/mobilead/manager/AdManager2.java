package com.vivo.mobilead.manager;

import android.content.Context;

import app.report2.SdkManager;

/** Stand-in for the vivo ad SDK's inner manager: the host's context, the app's channel and the time it was first asked for; it is up once the app's VivoAdManager.init succeeded; it counts the ads created and loaded. */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();
    private final long initTime = System.currentTimeMillis();
    public String channel = "";
    public int created, loads;

    public static AdManager2 getInstance() {
        return instance;
    }

    public Context getContext() {
        return SdkManager.sharedInstance().getContext();
    }

    public String getChannel() {
        return channel;
    }

    public long getInitTime() {
        return initTime;
    }

    public boolean isInitialized() {
        return VivoAdManager.getInstance().initialized;
    }

    public void notifyAdCreated() {
        created++;
    }

    public void notifyLoad(int adType) {
        loads++;
    }
}
