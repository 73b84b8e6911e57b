/*
 * Adapts ActivityListener callbacks to the EventDispatcher singleton. Each application and
 * activity lifecycle call is passed straight through with its arguments, and no state is kept
 * here. Because every call goes through getInstance, each callback reaches the same dispatcher.
 */
package app.stats;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ActivityListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.talmetec.dispatch.EventDispatcher;

@ServiceImpl
public class TrackerServiceImpl implements ActivityListener {
    @Override
    public void onActivityCreated(Activity activity) {
        EventDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onServiceInit() {
        // Only calls getInstance; no method is called on the result.
        EventDispatcher.getInstance();
    }

    @Override
    public void onInit(Context context) {
        EventDispatcher.getInstance().init(context);
    }

    @Override
    public void onApplicationAttach(Application application, Context base) {
        // Passes on both the application and the base context exactly as the attach callback
        // supplies them.
        EventDispatcher.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EventDispatcher.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationCreated(Application application) {
        EventDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EventDispatcher.getInstance().activityOnPause(activity);
    }
}
