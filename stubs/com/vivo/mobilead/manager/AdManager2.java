package com.vivo.mobilead.manager;

import android.content.Context;

/** Stand-in for the vivo ad SDK's inner manager: its context and state come from the app's VivoAdManager.init; it counts the ads created and loaded. */
public class AdManager2 {
    private static final AdManager2 instance = new AdManager2();
    public int created, loads;

    public static AdManager2 getInstance() {
        return instance;
    }

    public Context getContext() {
        return VivoAdManager.getInstance().application;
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
