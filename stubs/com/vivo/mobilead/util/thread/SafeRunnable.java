package com.vivo.mobilead.util.thread;

/** Stand-in for the vivo ad SDK's SafeRunnable: runs safelyRun() and swallows what it throws. */
public abstract class SafeRunnable implements Runnable {
    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable ignored) {
        }
    }
}
