package app.executor;

import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    public static final int cpuCount;
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public static final BlockingQueue<Runnable> workQueue;
    public static final ThreadFactory threadFactory;
    public static TaskExecutor instance;
    public static ExecutorService executor;

    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount;
        maxPoolSize = corePoolSize * 2;
        workQueue = new LinkedBlockingQueue<>(corePoolSize);
        threadFactory = new ThreadFactory() {
            public final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, EncodedStringDecoder.decodeString(new byte[]{}, 218) + this.threadCount.getAndIncrement());
            }
        };
    }

    public TaskExecutor() {
        createExecutor();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * Creates and initializes the ThreadPoolExecutor.
     */
    public final void createExecutor() {
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                60L,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory,
                new RejectedTaskHandler()
        ) {
            @Override
            public void execute(Runnable runnable) {
                super.execute(runnable);
            }
        };
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Logs tasks that the pool rejects; rejected tasks are not run.
     */
    public static class RejectedTaskHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            Logger.logInfo(
                    EncodedStringDecoder.decodeString(new byte[]{}, 136),
                    EncodedStringDecoder.decodeString(new byte[]{}, 56)
            );
        }
    }

    public void submit(BackgroundTask task) {
        executor.execute(task);
    }

    public abstract static class BackgroundTask implements Runnable {
        public abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }
}
