package app.update.dialog;

import android.app.Activity;
import android.widget.TextView;

/** What an update dialog's buttons work on: the dialog, its activity, the offer and the title view. */
public class UpdateDialogTask {
    public final UpdateDialog updateDialog;
    public final Activity activity;
    public final UpdateInfo info;
    public final TextView titleView;

    public UpdateDialogTask(UpdateDialog updateDialog, Activity activity, UpdateInfo info, TextView titleView) {
        this.updateDialog = updateDialog;
        this.activity = activity;
        this.info = info;
        this.titleView = titleView;
    }
}
