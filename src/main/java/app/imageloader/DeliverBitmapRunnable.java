/*
 * Runnable that LoadFromDiskTask posts to the MainThread handler. It hands the decoded disk bitmap
 * to the task's callback and prints, rather than propagates, any exception the callback throws.
 */
package app.imageloader;

import android.graphics.Bitmap;

public class DeliverBitmapRunnable implements Runnable {

    public final LoadFromDiskTask outerTask;
    public final Bitmap bitmap;

    public DeliverBitmapRunnable(LoadFromDiskTask outerTask, Bitmap bit) {
        this.outerTask = outerTask;
        this.bitmap = bit;
    }

    @Override
    public void run() {
        try {
            outerTask.callback.onSuccess(outerTask.url, bitmap);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
