/*
 * When run, hands the task's dialog, activity, info and title view to
 * UpdateDialog.performDeferredCleanup.
 */
package app.update.dialog;

public class DeferredCleanupRunnable implements Runnable {
    public final UpdateDialogTask task;

    public DeferredCleanupRunnable(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UpdateDialog.performDeferredCleanup(task.updateDialog, task.activity, task.info, task.titleView);
    }
}
