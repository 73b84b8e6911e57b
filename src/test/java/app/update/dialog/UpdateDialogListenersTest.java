/*
 * Runs the update dialog's three click listeners and its deferred runnable against tasks built on
 * one activity. Cleanup-and-dismiss closes the dialog, deletes the task's cache file and shows the
 * progress as a percentage. Cleanup-and-progress hides the title and sets the bar. Dismiss-report
 * closes the dialog. The deferred cleanup leaves the file in place when the offer's second value
 * is 0 rather than 2.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogListenersTest {

    @Test
    public void cleanupThenProgressAndDismissClose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView title = new TextView(activity), text = new TextView(activity);
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The file is named after the update info's first field, "t1", the file the cleanup is
        // expected to delete from the cache directory.
        File stale = new File(activity.getCacheDir(), "t1");
        assertTrue(stale.createNewFile());
        UpdateDialogTask task = new UpdateDialogTask(new UpdateDialog(), activity, new UpdateInfo("t1", 2, false), title);
        Dialog dialog = new Dialog(activity);
        dialog.show();
        new CleanupDismissClickListener(task, dialog, text, bar, 40).onClick(null);
        assertFalse(dialog.isShowing());
        assertFalse(stale.exists());
        // A progress of 40 is shown as "40%" in the text view.
        assertEquals("40%", text.getText().toString());
        new CleanupProgressClickListener(task, title, text, bar, 60).onClick(null);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(60, bar.getProgress());
        dialog.show();
        new DismissReportClickListener(task, 1, dialog).onClick(null);
        assertFalse(dialog.isShowing());
        // Recreate the file, so the deferred run's check is meaningful only if the run leaves it
        // alone.
        assertTrue(stale.createNewFile());
        new DeferredCleanupRunnable(new UpdateDialogTask(new UpdateDialog(), activity, new UpdateInfo("t1", 0, false), title)).run();
        assertTrue(stale.exists()); // an offer with no cleanup keeps the task's file
    }
}
