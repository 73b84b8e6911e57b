package com.vivo.mobilead.manager;

/** Stand-in for the vivo ad SDK's activity event hub: knows whether the app's activities are in the foreground and counts resumes and pauses. */
public class ActivityEventManager {
    private static final ActivityEventManager instance = new ActivityEventManager();
    public volatile boolean foreground;
    public int resumes, pauses;

    public static ActivityEventManager getInstance() {
        return instance;
    }

    public void onResume() {
        foreground = true;
        resumes++;
    }

    public void onPause() {
        foreground = false;
        pauses++;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
