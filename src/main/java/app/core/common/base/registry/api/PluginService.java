package app.core.common.base.registry.api;

import android.app.Activity;
import android.os.Bundle;

/** A plugin module that the host tells of each activity's lifecycle. */
public interface PluginService {
    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroy(Activity activity);
}
