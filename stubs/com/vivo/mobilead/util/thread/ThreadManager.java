package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Stand-in for the vivo ad SDK's thread helper: the main thread and one background thread, each with delayed posts. */
public class ThreadManager {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Handler async;

    static {
        // All runAsync work shares this one thread, runs in post order, and the thread is never
        // quit.
        HandlerThread thread = new HandlerThread("vivo-ad-async");
        thread.start();
        async = new Handler(thread.getLooper());
    }

    public static void runOnMainThread(Runnable task) {
        main.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        main.postDelayed(task, delayMs);
    }

    public static void runAsync(Runnable task) {
        async.post(task);
    }

    public static void runAsyncDelayed(Runnable task, long delayMs) {
        async.postDelayed(task, delayMs);
    }

    public static void removeCallbacks(Runnable task) {
        main.removeCallbacks(task);
        async.removeCallbacks(task);
    }
}
