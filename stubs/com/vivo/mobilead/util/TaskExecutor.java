package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's task executor: runs the task on the app's pool. */
public class TaskExecutor {
    public static void execute(Runnable task) {
        app.executor.TaskExecutor.getInstance().execute(task);
    }
}
