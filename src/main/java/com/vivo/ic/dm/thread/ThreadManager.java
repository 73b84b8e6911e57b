/*
 * A lazily created singleton with two kinds of background execution: a cached pool for unordered
 * work, and named looper threads, one per name, for tasks that must run in order. A named thread
 * is created on its first post and registered in a map. Once idle, IdleHandler removes it, and the
 * next post for that name starts a new thread. getHandler and removeHandler share the instance
 * lock, so creating and removing a name do not interleave.
 */
package com.vivo.ic.dm.thread;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private static final String TAG = StringDecoder.decodeString(new byte[]{}, 63);

    private static ThreadManager instance;
    /**
     * Maps each name to the handler of its live looper. Entries are added only in getHandler and
     * dropped only in removeHandler.
     */
    private final ConcurrentHashMap<String, IdleHandler> handlers = new ConcurrentHashMap<>();
    private final ExecutorService executor;

    /**
     * With a SynchronousQueue, no task waits in a queue: each goes to an idle thread or starts a
     * new one, so the thread count has no practical bound.
     */
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    public static final int MODE_SERIAL = 1;
    public static final int MODE_PARALLEL = 2;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, EncodedStringDecoder.decodeString(new byte[]{}, 109) + threadCount.getAndIncrement());
        }
    };

    private ThreadManager() {
        SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();
        ThreadPoolExecutor exec = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                queue,
                threadFactory);
        // Lets even the four core threads end after 10 idle seconds, so an idle pool keeps no
        // threads.
        exec.allowCoreThreadTimeOut(true);
        executor = exec;
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }


    private synchronized Handler getHandler(String threadName) {
        IdleHandler handler = handlers.get(threadName);
        if (handler != null) {
            return handler;
        }

        String msg = EncodedStringDecoder.decodeString(new byte[]{}, 25) + threadName;
        VLog.d(StringDecoder.decodeString(new byte[]{}, 141), msg);

        HandlerThread thread = new PriorityHandlerThread(threadName);
        thread.start();
        IdleHandler idleHandler = new IdleHandler(threadName, thread.getLooper());
        handlers.put(threadName, idleHandler);
        return idleHandler;
    }

    public synchronized void removeHandler(String name) {
        String msg = EncodedStringDecoder.decodeString(new byte[]{}, 224) + name;
        VLog.d(StringDecoder.decodeString(new byte[]{}, 233), msg);
        Handler h = handlers.remove(name);

        // A name that is already removed, or a handler with no looper, returns without effect.
        if (h == null || h.getLooper() == null) return;
        h.getLooper().quit();
    }

    public void post(Runnable r, String threadName) {
        Handler h = getHandler(threadName);
        h.post(r);
    }

    public void postDelayed(Runnable r, String threadName, long delayMillis) {
        Handler h = getHandler(threadName);
        h.postDelayed(r, delayMillis);
    }

    public void postWhat(Runnable r, String threadName, int what) {
        Handler h = getHandler(threadName);
        // Clearing pending messages with this what code keeps at most one pending task per code on
        // that thread.
        h.removeMessages(what);
        Message m = Message.obtain(h, r);
        m.what = what;
        m.sendToTarget();
    }

    public void postWhatDelayed(Runnable r, String threadName, int what, long delay) {
        Handler h = getHandler(threadName);
        h.removeMessages(what);
        Message m = Message.obtain(h, r);
        m.what = what;
        h.sendMessageDelayed(m, delay);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
