/*
 * Runs tasks on one shared looper thread that the static block starts when the class loads, so
 * tasks from all callers run one at a time. A call made on that thread itself runs the task inline
 * instead of posting it.
 */
package com.vivo.ic.dm.thread;

import app.util.crypto.EncodedStringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class BackgroundTasks {

    private static HandlerThread thread = new PriorityHandlerThread(EncodedStringDecoder.decodeString(new byte[]{}, 236));

    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postReplacing(int what, Runnable task) {
        // Pending messages with the same what code are dropped first, so only the newest task for
        // that code runs.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void runAsync(Runnable runnable) {
        runOrPost(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void runWithPriority(Runnable runnable, int priority) {
        runOrPost(runnable, 0, priority);
    }

    public static void runOrPost(Runnable runnable, long delay, int priority) {
        // The priority is set on the shared thread even when the task is only posted, so it also
        // applies to tasks already queued there.
        thread.setPriority(priority);
        // When the caller is already on the looper thread, the task runs at once and the delay is
        // ignored.
        if (thread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    public static void cancel(Runnable run) {
        handler.removeCallbacks(run);
    }

    public interface ResultCallback {
        public void onResult(Object result);
    }

}
