/*
 * Reports an exit event with the stored value, removes the task's download if a downloader exists,
 * then finishes the activity and ends the process. The event name and the parameter key depend on
 * whether the update is forced. Everything that must happen is done before System.exit, since
 * nothing after it runs.
 */
package app.update.dialog;

import android.view.View;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.download.DownloadManager2;

import com.talmetec.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class ExitAppClickListener implements View.OnClickListener {
    public final UpdateDialogTask task;
    public final int value;

    public ExitAppClickListener(UpdateDialogTask task, int value) {
        this.task = task;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        String event;
        Map<String, Object> params;
        // Same split as the dismiss listener: the forced flag chooses both the parameter key and
        // the event name.
        if (task.info.isForceUpdate()) {
            params = new HashMap<>();
            params.put(EncodedStringDecoder.decodeString(new byte[0], 56), value);
            event = EncodedStringDecoder.decodeString(new byte[0], 88);
        } else {
            params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[0], 175), value);
            event = EncodedStringDecoder.decodeString(new byte[0], 15);
        }
        EventReporter.reportEvent(event, params);
        DownloadManager2 downloader = this.task.updateDialog.downloader;
        if (downloader != null) {
            downloader.removeTask(this.task.info.getId());
        }
        // The activity is finished before System.exit(0) stops the whole process with status zero.
        this.task.activity.finish();
        System.exit(0);
    }
}
