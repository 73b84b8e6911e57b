/*
 * Keeps one shared set of Handlers, keyed by integer type. Types 1, 2, 4, 6 and 7 each run on
 * their own started HandlerThread, and type 3 posts to the main looper. getInstance builds the set
 * lazily, post and postDelayed route runnables to a type's handler, and getCurrentType maps the
 * calling thread back to its type. quitAll drops pending work, stops the worker loopers and
 * discards the instance, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.handler;

import app.util.crypto.EncodedStringDecoder;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class HandlerManager {
    private static String threadName = "";
    private static int handlerTypeTwo = 2;
    private static int handlerTypeMain = 3;
    private static int handlerTypeOne = 1;
    private static int handlerTypeFour = 4;
    private static int handlerTypeSeven = 7;
    private static int handlerTypeSix = 6;
    private static HandlerManager instance;
    // Types that each get their own background HandlerThread
    private static int[] workerTypes = {handlerTypeOne, handlerTypeTwo, handlerTypeFour, handlerTypeSix, handlerTypeSeven};
    // Thread id -> handler type
    private Map<Long, Integer> threadTypes = new HashMap();
    private SparseArray<Handler> handlers = new SparseArray();

    private HandlerManager() {
        int[] types = workerTypes;
        int length = types.length;
        for (int i = 0; i < length; i++) {
            int type = types[i];
            // Each thread is named from a fixed prefix plus its type number. getLooper blocks
            // until that thread's looper is ready, so the handler and thread id taken below are
            // valid.
            HandlerThread handlerThread = new HandlerThread(new StringBuilder(EncodedStringDecoder.decodeString(new byte[0], 2)).append(type).toString());
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            this.threadTypes.put(handlerThread.getLooper().getThread().getId(), type);
            this.handlers.put(type, handler);
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.threadTypes.put(mainHandler.getLooper().getThread().getId(), handlerTypeMain);
        this.handlers.put(handlerTypeMain, mainHandler);
    }

    private int getType(long threadId) {
        return this.threadTypes.get(threadId).intValue();
    }

    public static synchronized void quitAll() {
        if (instance != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.threadTypes.entrySet()) {
                // The main looper is skipped because Android refuses to quit it; only worker
                // threads are stopped.
                if (entry.getKey().longValue() != handler.getLooper().getThread().getId()) {
                    Handler workerHandler = instance.getHandler(entry.getValue().intValue());
                    workerHandler.removeCallbacksAndMessages(null);
                    // quitSafely, from API 18, still runs messages that are already due before
                    // stopping; older releases fall back to quit, which discards them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        workerHandler.getLooper().quitSafely();
                    } else {
                        workerHandler.getLooper().quit();
                    }
                }
            }
            instance.threadTypes.clear();
            instance.handlers.clear();
            // With the instance cleared, the next getInstance creates five new threads instead of
            // reusing stopped ones.
            instance = null;
        }
    }

    public static HandlerManager getInstance() {
        HandlerManager handlerManager;
        // The whole lookup holds the class lock, the same lock quitAll takes, so creation and
        // teardown never overlap.
        synchronized (HandlerManager.class) {
            if (instance == null) {
                synchronized (HandlerManager.class) {
                    if (instance == null) {
                        instance = new HandlerManager();
                    }
                }
            }
            handlerManager = instance;
        }
        return handlerManager;
    }

    /**
     * Unboxing throws NullPointerException when called from a thread that none of these handlers
     * own.
     */
    public final int getCurrentType() {
        return this.threadTypes.get(Thread.currentThread().getId()).intValue();
    }

    public final Handler getHandler(int type) {
        Handler handler = this.handlers.get(type);
        return handler;
    }

    public final void post(Runnable runnable, int type) {
        postToHandler(runnable, type, false, 0, false);
    }

    public final void postDelayed(Runnable runnable, int type, long delayMillis, boolean removePending) {
        postToHandler(runnable, type, false, delayMillis, removePending);
    }

    /**
     * An unknown type drops the runnable silently. With removePending, earlier queued posts of the
     * same runnable are removed first, so only the latest call runs it. atFront ignores
     * delayMillis. post passes a delay of 0 with no removal.
     */
    public final void postToHandler(Runnable runnable, int type, boolean atFront, long delayMillis, boolean removePending) {
        Handler handler = getHandler(type);
        if (handler == null) {
            return;
        }
        if (removePending) {
            handler.removeCallbacks(runnable);
        }
        if (atFront) {
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
