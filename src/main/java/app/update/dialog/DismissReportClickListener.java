/*
 * Reports a dismissal event carrying the stored value, then removes the task's download and closes
 * the dialog. The event name and the parameter key both depend on whether the update is forced.
 * Removal is skipped when the dialog has no downloader.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;

import app.download.DownloadManager2;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.talmetec.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class DismissReportClickListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    /**
     * Sent as the only event parameter; it is not otherwise used.
     */
    public final int value;
    public final Dialog dialog;

    public DismissReportClickListener(UpdateDialogTask task, int value, Dialog dialog) {
        this.task = task;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String event;
        Map<String, Object> params;
        // Forced and optional updates report under different event names and parameter keys, so
        // the two cases can be told apart.
        if (task.info.isForceUpdate()) {
            params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[0], 47), value);
            event = StringDecoder.decode(new byte[0], 171);
        } else {
            params = new HashMap<>();
            params.put(EncodedStringDecoder.decodeString(new byte[0], 24), value);
            event = StringDecoder.decode(new byte[0], 43);
        }
        EventReporter.reportEvent(event, params);
        DownloadManager2 downloader = this.task.updateDialog.downloader;
        // With no downloader there is nothing to remove, and the dialog still closes.
        if (downloader != null) {
            downloader.removeTask(this.task.info.getId());
        }
        this.dialog.dismiss();
    }
}
