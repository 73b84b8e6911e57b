package com.vivo.mobilead.util.thread;

import android.util.Log;

/** Stand-in for the vivo ad SDK's SafeRunnable: a task whose failure is logged instead of thrown. */
public abstract class SafeRunnable implements Runnable {
    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Log.w("SafeRunnable", t);
        }
    }

    public abstract void safelyRun();
}
