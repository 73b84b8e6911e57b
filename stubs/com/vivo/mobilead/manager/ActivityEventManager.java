package com.vivo.mobilead.manager;

/** Stand-in for the vivo ad SDK's activity event hub: keeps the foreground state and counts resumes and pauses. */
public class ActivityEventManager {
    private static final ActivityEventManager instance = new ActivityEventManager();
    public boolean foreground;
    public int resumes, pauses;

    public static ActivityEventManager getInstance() {
        return instance;
    }

    public void onResume() { resumes++; }
    public void onPause() { pauses++; }
    public void setForeground(boolean foreground) { this.foreground = foreground; }

    public boolean isForeground() {
        return foreground;
    }}
