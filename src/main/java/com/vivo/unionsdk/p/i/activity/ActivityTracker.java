/*
 * Tracks every activity in the application by registering one lifecycle callback that turns each
 * event into a numeric state and records it in a SparseArray keyed by the activity's hashCode.
 * Call register before any state can be tracked; unregister stops further updates but leaves
 * recorded entries in place. updateState is the one place where entries are created, changed or
 * removed, so a subclass can override it to act on each event before delegating here.
 */
package com.vivo.unionsdk.p.i.activity;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityTracker {

    /**
     * Holds only activities not yet destroyed, because state 6 removes the entry; it is public and
     * is also read and filled directly by the subclass.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            updateState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            updateState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            updateState(activity, 5);
        }

        // Saving instance state is not mapped to a state code, so it leaves the record unchanged.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            updateState(activity, 6);
        }
    };

    /**
     * The callbacks are attached to the application, not to the given context, so any context from
     * the same app reaches the same Application.
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * State codes are 1 created, 2 started, 3 resumed, 4 paused, 5 stopped and 6 destroyed; two
     * activities with the same hashCode would share one entry.
     */
    public void updateState(Activity activity, int state) {
        int key = activity.hashCode();
        String msg = StringDecoder.decode(new byte[]{}, 191) + key + EncodedStringDecoder.decode(new byte[]{}, 9) + state;
        LOG.d(EncodedStringDecoder.decode(new byte[]{}, 178), msg);
        // For example, a first event of 2 for an unseen activity creates an entry with state 2, a
        // later 3 overwrites mState, and 6 drops the entry.
        if (state == 6) {
            activities.remove(key);
        } else if (activities.get(key) != null) {
            activities.get(key).mState = state;
        } else {
            activities.put(key, new ActivityInfo(activity, state));
        }
    }

    /**
     * Returns the live array itself, so callers see later updates and any change they make alters
     * the tracker's state.
     */
    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }

}
