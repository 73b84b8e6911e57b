/*
 * Handles a click without closing any dialog: it reads a stored string keyed by the task id, then
 * branches on the task's cleanup mode. Mode 0 goes straight to refreshing the title, text and
 * progress views. Modes 1 and 2 run package-level or task-level cleanup first and stop if that
 * call returns true. Any other mode returns without touching the views.
 */
package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.Logger;
import app.util.PrefsStore;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.sztz.agh.xxy.wqe.xxx.Utils;

public class CleanupProgressClickListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    public final TextView titleView;
    public final TextView textView;
    public final ProgressBar progressBar;
    /**
     * Passed through unchanged to updateDownloadViews.
     */
    public final int state;

    public CleanupProgressClickListener(UpdateDialogTask task, TextView titleView, TextView textView, ProgressBar progressBar, int state) {
        this.task = task;
        this.titleView = titleView;
        this.textView = textView;
        this.progressBar = progressBar;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        String taskId = task.info.getId();
        // Fetched before branching, so the empty default is what reaches the views when nothing is
        // stored under this task id.
        String string = PrefsStore.getString(StringDecoder.decode(new byte[0], 148), taskId, "");
        if (task.info.getCleanupMode() == 0) {
            // Mode 0 goes straight to the view update
        } else if (task.info.getCleanupMode() == 1) {
            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[0], 181),
                    StringDecoder.decode(new byte[0], 141));
            // The package name is taken before prepare runs, and cleanPackage then receives it.
            String packageName = task.activity.getPackageName();
            Utils.prepare(task.activity);
            // A true result ends the click here, so the views are not refreshed.
            if (Utils.cleanPackage(packageName)) {
                return;
            }
        } else if (task.info.getCleanupMode() == 2) {
            Logger.logDebug(StringDecoder.decode(new byte[0], 16),
                    StringDecoder.decode(new byte[0], 146));
            if (Utils.cleanTask(task.info.getId())) {
                return;
            }
        } else {
            // For example, mode 5 lands here and returns without any cleanup or view update.
            return;
        }
        // Unlike the dismissing listener, this also passes the title view, and it goes through
        // updateDownloadViews.
        task.updateDialog.updateDownloadViews(task.activity, string, task.info, titleView, this.textView, this.progressBar, this.state);
    }
}
