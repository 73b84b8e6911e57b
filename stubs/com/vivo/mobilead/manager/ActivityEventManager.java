package com.vivo.mobilead.manager;

/** Stand-in for the vivo ad SDK's ActivityEventManager: knows whether the app's activities are in the foreground. */
public class ActivityEventManager {
    private static final ActivityEventManager instance = new ActivityEventManager();
    private volatile boolean foreground;

    public static ActivityEventManager getInstance() {
        return instance;
    }

    public void onResume() {
        foreground = true;
    }

    public void onPause() {
        foreground = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
