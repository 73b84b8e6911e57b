/*
 * Closes the dialog, then picks a path by the task's cleanup mode before pushing the download
 * state back into the dialog's text and progress views. Mode 0 goes straight to that update. Mode
 * 1 runs a package-level cleanup and mode 2 a task-level one, and each stops early when its
 * cleanup call returns true. Any other mode stops without updating.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.Logger;
import app.util.PrefsStore;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.sztz.agh.xxy.wqe.xxx.Utils;

public class CleanupDismissClickListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    public final Dialog dialog;
    public final TextView textView;
    public final ProgressBar progressBar;
    /**
     * Passed through unchanged to updateDownloadState, together with both views.
     */
    public final int state;

    public CleanupDismissClickListener(UpdateDialogTask task, Dialog dialog, TextView textView, ProgressBar progressBar, int state) {
        this.task = task;
        this.dialog = dialog;
        this.textView = textView;
        this.progressBar = progressBar;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes on every path, even the ones that return early.
        dialog.dismiss();
        String taskId = task.info.getId();
        // Read before the mode branch, so any path that reaches the final update passes this
        // value; a task id with no stored entry yields the empty default.
        String string = PrefsStore.getString(StringDecoder.decode(new byte[0], 225), taskId, "");
        if (task.info.getCleanupMode() == 0) {
            // Mode 0 goes straight to the download state update
        } else if (task.info.getCleanupMode() == 1) {
            Logger.logDebug(StringDecoder.decode(new byte[0], 175),
                    EncodedStringDecoder.decodeString(new byte[0], 81));
            // prepare runs with the activity before cleanPackage is given the activity's own
            // package name.
            Utils.prepare(task.activity);
            if (Utils.cleanPackage(task.activity.getPackageName())) {
                return;
            }
        } else if (task.info.getCleanupMode() != 2) {
            return;
        } else {
            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[0], 225),
                    EncodedStringDecoder.decodeString(new byte[0], 66));
            if (Utils.cleanTask(task.info.getId())) {
                return;
            }
        }
        // Reached for mode 0, or for mode 1 or 2 when their cleanup call returned false.
        task.updateDialog.updateDownloadState(task.activity, string, task.info, this.textView, this.progressBar, this.state);
    }
}
