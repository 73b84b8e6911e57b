package OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A module that the host starts and tells of the application's and activities' lifecycle. */
public interface ActivityListener {
    void onServiceInit();

    void onInit(Context context);

    void onApplicationAttach(Application application, Context base);

    void onApplicationCreated(Application application);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
