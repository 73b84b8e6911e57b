/*
 * Holds four process-wide executors created when the class is first loaded, each naming its
 * threads with a decoded string. Tasks on serialPool or singlePool run one at a time in submission
 * order, scheduledPool runs delayed work on one thread, and cachedPool grows threads on demand.
 * defaultPool is the same object as cachedPool, so shutting one down stops both.
 */
package app.ads.core.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池管理
 */
public class ThreadPools {
    /**
     * 串行线程池
     */
    public static final ExecutorService serialPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // serialPool and singlePool are separate executors, so work split between them may run
            // concurrently.
            return new Thread(r, StringDecoder.decode(new byte[]{}, 239));
        }
    });

    /**
     * 缓存线程池
     */
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[]{}, 82));
        }
    });

    /**
     * 默认线程池
     */
    public static final ExecutorService defaultPool = cachedPool;


    /**
     * 调度线程池
     */
    public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, EncodedStringDecoder.decodeString(new byte[]{}, 36));
        }
    });


    /**
     * 单线程池
     */
    public static final ExecutorService singlePool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, EncodedStringDecoder.decodeString(new byte[]{}, 110));
        }
    });
}
