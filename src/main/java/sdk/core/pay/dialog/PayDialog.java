/*
 * Forwards each application and activity lifecycle callback that the host delivers through
 * ActivityIntentHandler to the PayManager returned by PayManager.getPayManager(), with the same
 * arguments. The class keeps no state, so PayManager sees the callbacks in whatever order the host
 * makes them.
 */
package sdk.core.pay.dialog;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ActivityIntentHandler;
import app.pay.dialog.PayManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The pay module: hands the host's application and activity lifecycle to PayManager. */
public class PayDialog implements ActivityIntentHandler {
    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        // The manager is fetched again on every callback rather than kept in a field, so nothing
        // is held between calls.
        PayManager.getPayManager().applicationAttachBaseContext(application, base);
    }

    @Override
    public void applicationOnCreate(Application application) {
        PayManager.getPayManager().applicationOnCreate(application);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        PayManager.getPayManager().activityOnCreate(activity);
    }

    @Override
    public void activityOnStart(Activity activity) {
        PayManager.getPayManager().activityOnStart(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        PayManager.getPayManager().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        PayManager.getPayManager().activityOnPause(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        PayManager.getPayManager().activityOnDestroy(activity);
    }
}
