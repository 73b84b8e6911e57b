/*
 * A HandlerThread whose one-argument constructor chooses foreground or default process priority
 * from PriorityThread.highPriority at construction time. The two-argument form takes the priority
 * as given.
 */
package com.vivo.ic.dm.thread;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {
    private static final String TAG = null;

    /**
     * Logs the flag with the thread name and returns it unchanged. It is static because it runs
     * inside the super constructor call, before the instance exists.
     */
    private static boolean shouldRaisePriority(String name) {
        boolean highPriority = PriorityThread.highPriority;
        String msg = EncodedStringDecoder.decodeString(new byte[]{}, 199) + highPriority + StringDecoder.decodeString(new byte[]{}, 3) + name;
        VLog.d(StringDecoder.decodeString(new byte[]{}, 182), msg);
        return highPriority;
    }


    public PriorityHandlerThread(String name) {
        super(name, shouldRaisePriority(name) ? Process.THREAD_PRIORITY_FOREGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
