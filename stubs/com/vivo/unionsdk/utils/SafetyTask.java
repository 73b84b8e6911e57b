package com.vivo.unionsdk.utils;

/** Stand-in for vivo's SafetyTask: a Runnable whose errors are logged, not thrown. */
public abstract class SafetyTask implements Runnable {
    public abstract void doTask();

    @Override
    public void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }
}
