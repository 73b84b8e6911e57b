package app.stats;

import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.ActivityListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class TrackerServiceImpl implements ActivityListener {
    @Override
    public void onActivityCreated(Activity activity) {
        SyncItem.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onServiceInit() {
        SyncItem.getInstance();
    }

    @Override
    public void onInit(Context context) {
        SyncItem.getInstance().init(context);
    }

    @Override
    public void onApplicationAttach(Application application, Context base) {
        SyncItem.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SyncItem.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationCreated(Application application) {
        SyncItem.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SyncItem.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SyncItem.getInstance().activityOnPause(activity);
    }
}
