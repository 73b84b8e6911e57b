package OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A module that the host prepares, initialises and tells of the application's and activities' lifecycle. */
public interface ServiceKey {
    void prepare();

    void initialize(Context context);

    void onApplicationCreate(Application app);

    void onApplicationAttachBaseContext(Application app, Context base);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStart(Activity activity);
}
