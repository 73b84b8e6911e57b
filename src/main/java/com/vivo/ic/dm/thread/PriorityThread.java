/*
 * A Thread that, when the static highPriority flag is set, raises its own process-level priority
 * to foreground before running its target. All constructors pass straight through to Thread.
 */
package com.vivo.ic.dm.thread;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
    private static final String TAG = EncodedStringDecoder.decodeString(new byte[]{}, 159);
    /**
     * The flag is read when each thread starts running, not when it is built, so a change affects
     * threads not yet started. PriorityHandlerThread reads it at construction instead.
     */
    public static boolean highPriority = false;

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void run() {
        if (highPriority) {
            try {
                // setThreadPriority acts on the calling thread, so it must run here on the new
                // thread. A failure is logged and the thread goes on at its old priority.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
            } catch (Exception e) {
                String msg = EncodedStringDecoder.decodeString(new byte[]{}, 104) + e.getMessage();
                VLog.i(StringDecoder.decodeString(new byte[]{}, 88), msg);
            }
        }
        super.run();
    }
}
