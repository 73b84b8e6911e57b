package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stand-in for the vivo ad SDK's task executor: runs the task on the app's pool. */
public class TaskExecutor {
    public static void execute(Runnable task) {
        app.executor.TaskExecutor.getInstance().execute(task);
    }
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static <T> Future<T> submit(Callable<T> task) {
        return pool.submit(task);
    }
}
