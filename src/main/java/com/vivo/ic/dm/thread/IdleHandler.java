/*
 * A Handler that quits its looper thread after IDLE_TIMEOUT_MS without work. sendMessageAtTime
 * records the latest time any ordinary message is due and cancels a pending quit. After each
 * dispatch, scheduleQuit re-arms the quit only once no later message is due. Handling the quit
 * removes the thread's entry through ThreadManager.removeHandler, which also quits the looper.
 */
package com.vivo.ic.dm.thread;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

public class IdleHandler extends Handler {
    private static final String TAG = null;
    /**
     * Callers' what codes must differ from -27, or their messages would be handled as the quit
     * signal.
     */
    private static final int MSG_QUIT = -27;
    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final boolean enabled = true;
    private final String threadName;
    private boolean quitted = false;
    private long scheduledTime = -1;


    public IdleHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(StringDecoder.decodeString(new byte[]{}, 69));
    }

    // Schedules the quit message so the looper stops after IDLE_TIMEOUT_MS without new work.
    private void scheduleQuit() {
        if (quitted) return;
        // delta is negative while a message is still due later. For example, scheduledTime 5000 at
        // uptime 3000 gives -2000, so no quit is armed; that later message's own dispatch re-arms
        // it.
        long delta = SystemClock.uptimeMillis() - scheduledTime;

        log(EncodedStringDecoder.decodeString(new byte[]{}, 176) + delta + StringDecoder.decodeString(new byte[]{}, 150));
        if (delta >= 0) {
            removeMessages(MSG_QUIT);
            sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
        }
    }


    @Override
    public void dispatchMessage(Message msg) {
        log(EncodedStringDecoder.decodeString(new byte[]{}, 175) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuit();
    }


    @Override
    public void handleMessage(Message message) {
        log(EncodedStringDecoder.decodeString(new byte[]{}, 224) + message.what);
        if (message.what == MSG_QUIT) {
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(MSG_QUIT);
            // This flag stops the scheduleQuit call that follows this dispatch from queuing
            // another quit.
            quitted = true;
        } else {
            super.handleMessage(message);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.decodeString(new byte[]{}, 113) + msg.what);
        // Only ordinary messages due later than any seen so far move scheduledTime. The quit
        // message itself skips this branch, so sending it does not cancel itself.
        if (msg.what != MSG_QUIT && scheduledTime < uptimeMillis) {
            scheduledTime = uptimeMillis;
            removeMessages(MSG_QUIT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }


    private void log(String msg) {
        if (!enabled) {
            return;
        }
        msg = threadName + StringDecoder.decodeString(new byte[]{}, 181) + msg;
        VLog.d(StringDecoder.decodeString(new byte[]{}, 138), msg);
    }
}
