package OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A module that the host tells of the application's and activities' lifecycle, in PayManager's terms. */
public interface ActivityIntentHandler {
    void applicationAttachBaseContext(Application application, Context base);

    void applicationOnCreate(Application application);

    void activityOnCreate(Activity activity);

    void activityOnStart(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);
}
