package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the vivo ad SDK's DelayReportManager: a report held back for a while under its ad's show time, sent early on flush, dropped on cancel. */
public class DelayReportManager {
    private static final DelayReportManager instance = new DelayReportManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> pending = new HashMap<>();

    public static DelayReportManager getInstance() {
        return instance;
    }

    public synchronized void schedule(long id, Runnable report, long delayMs, AdModel adModel) {
        pending.put(id, report);
        handler.postDelayed(report, delayMs);
    }

    public synchronized void flush(long id) {
        Runnable report = pending.remove(id);
        if (report != null) {
            handler.removeCallbacks(report);
            report.run();
        }
    }

    public synchronized void cancel(long id) {
        Runnable report = pending.remove(id);
        if (report != null) {
            handler.removeCallbacks(report);
        }
    }
}
