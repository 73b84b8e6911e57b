package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for vivo's StabilityMonitor: keeps and logs the client's errors. */
public class StabilityMonitor {
    private static final StabilityMonitor INSTANCE = new StabilityMonitor();
    public final List<Throwable> errors = new ArrayList<>();

    public static StabilityMonitor getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
    }

    public synchronized void record(Throwable t, boolean fatal) {
        errors.add(t);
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
