package com.vivo.mobilead.manager;

/** Stand-in for the vivo ad SDK's ad request queue: it is paused until the network comes back, then resumed and started; it keeps the last request error reported to it with its three header values. */
public class AdRequestManager {
    private static final AdRequestManager instance = new AdRequestManager();
    private volatile boolean paused = true, started;
    public Throwable lastError;
    public String[] lastValues;

    public static AdRequestManager getInstance() {
        return instance;
    }

    public void resume() {
        paused = false;
    }

    public void start() {
        started = !paused;
    }

    public void reportError(Throwable error, boolean encrypt, String first, String second, String third) {
        lastError = error;
        lastValues = new String[]{first, second, third};
    }
}
