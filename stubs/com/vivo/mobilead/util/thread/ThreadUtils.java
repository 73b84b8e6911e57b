package com.vivo.mobilead.util.thread;

/** Stand-in for the vivo ad SDK's thread helper: runs the task on the app's pool. */
public class ThreadUtils {
    public static void execute(Runnable task) {
        app.executor.TaskExecutor.getInstance().execute(task);
    }
}
