package com.vivo.mobilead.manager;

/** Stand-in for the vivo ad SDK's ad request queue: it is paused until the network comes back, then resumed and started. */
public class AdRequestManager {
    private static final AdRequestManager instance = new AdRequestManager();
    private volatile boolean paused = true, started;

    public static AdRequestManager getInstance() {
        return instance;
    }

    public void resume() {
        paused = false;
    }

    public void start() {
        started = !paused;
    }
}
