package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/** Stand-in for vivo's StabilityMonitor: logs the client's errors. */
public class StabilityMonitor {
    private static final StabilityMonitor INSTANCE = new StabilityMonitor();

    public static StabilityMonitor getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
    }

    public void record(Throwable t, boolean fatal) {
        LOG.e("StabilityMonitor", "fatal=" + fatal, t);
    }

    public void report(Throwable t, boolean fatal) {
        record(t, fatal);
    }

    public void reportThrowable(Throwable t, boolean fatal) {
        record(t, fatal);
    }

    public void reportCrash(Throwable t, boolean fatal) {
        record(t, fatal);
    }
}
