/*
 * Receives the lifecycle callbacks of every activity but acts only for the one whose class is the
 * package's launch activity. For that activity it creates an ActivityTracker when the activity is
 * created. It passes started, resumed, paused, stopped and destroyed events on to that tracker. On
 * destruction it clears launcher, so later events are ignored until another launcher instance is
 * created.
 */
package core.platform.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.cdkey.ui.ActivityTracker;
import core.platform.base.support.registry.api.Component;

/** Makes an ActivityTracker for the launcher activity and forwards that activity's lifecycle to it (the launcher hands it the rest). */
public class DefaultComponent implements Component, LifecycleOwner {
    public Activity launcher;
    public ActivityTracker tracker;

    @Override
    public Lifecycle getLifecycle() {
        // tracker is null until a launcher activity has been created, and it stays set after that
        // activity is destroyed.
        return tracker.getLifecycle();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent main = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // Class names are compared with the launch intent's component. Other activities, and
        // packages with no launch intent, leave both fields unchanged. A second launcher instance
        // replaces the first and gets a fresh tracker.
        if (main != null && activity.getClass().getName().equals(main.getComponent().getClassName())) {
            launcher = activity;
            tracker = new ActivityTracker(this);
            tracker.onCreate(savedInstanceState, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The identity check makes events from other activities, or from an earlier launcher
        // instance, do nothing.
        if (activity == launcher) tracker.onStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == launcher) tracker.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == launcher) tracker.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == launcher) tracker.onStop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == launcher) {
            tracker.onDestroy();
            launcher = null;
        }
    }
}
