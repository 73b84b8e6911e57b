package com.vivo.mobilead.util.thread;

import android.util.Log;

/** Stand-in for the vivo ad SDK's SafeRunnable: runs safelyRun and logs what it throws instead of crashing the thread. */
public abstract class SafeRunnable implements Runnable {
    public abstract void safelyRun();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Log.w("SafeRunnable", t);
        }
    }
}
