package app.update.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.DownloadManager2;
import app.util.FileOpenUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.File;

/** The update dialog's state: the downloader of its offer and the views its buttons update. */
public class UpdateDialog {
    public DownloadManager2 downloader;

    /** Opens the update's file when it is downloaded (the path kept for the task), else shows the progress. */
    public void updateDownloadState(Activity activity, String path, UpdateInfo info, TextView textView, ProgressBar progressBar, int progress) {
        File file = new File(path);
        if (file.isFile()) {
            FileOpenUtils.openFile(activity, file);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        textView.setText(progress + "%");
    }

    public void updateDownloadViews(Activity activity, String path, UpdateInfo info, TextView titleView, TextView textView, ProgressBar progressBar, int progress) {
        titleView.setVisibility(View.GONE);
        updateDownloadState(activity, path, info, textView, progressBar, progress);
    }

    /** Runs the offer's cleanup: the app's data for mode 1, the task's file for mode 2. */
    public static void performDeferredCleanup(UpdateDialog dialog, Activity activity, UpdateInfo info, TextView titleView) {
        if (info.getCleanupMode() == 1) {
            Utils.prepare(activity);
            Utils.cleanPackage(activity.getPackageName());
        } else if (info.getCleanupMode() == 2) {
            Utils.cleanTask(info.getId());
        }
    }
}
