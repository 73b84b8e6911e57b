package core.platform.base.support.registry.api;

import android.app.Application;

/** A module that the host registers for the activities' lifecycle callbacks. */
public interface Component extends Application.ActivityLifecycleCallbacks {
}
