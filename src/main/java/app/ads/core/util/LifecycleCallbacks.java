/*
 * Forwards each activity lifecycle event to the owner tracker and derives foreground start and
 * stop from those events. The tracker's activity hash marks the one activity counted as visible. A
 * start or resume while the hash is 0 triggers a start, and only the stop of that same activity
 * clears the hash and triggers a stop. owner must be set before these callbacks fire, since they
 * read through it.
 */
package app.ads.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public ForegroundTracker owner;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ForegroundTracker.recordLifecycle(owner, StringDecoder.decodeString(new byte[]{}, 85), activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ForegroundTracker.recordLifecycle(owner, EncodedStringDecoder.decodeString(new byte[]{}, 241), activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ForegroundTracker.recordLifecycle(owner, StringDecoder.decodeString(new byte[]{}, 95), activity);
        // Pausing only claims the slot when none is held; an activity already held stays counted
        // until it stops.
        if (ForegroundTracker.getActivityHash(owner) == 0 && activity != null) {
            ForegroundTracker.setActivityHash(owner, activity.hashCode());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ForegroundTracker.recordLifecycle(owner, EncodedStringDecoder.decodeString(new byte[]{}, 156), activity);
        ForegroundTracker.setCurrentActivity(owner, activity);
        int hash = ForegroundTracker.getActivityHash(owner);
        if (activity != null) {
            ForegroundTracker.setActivityHash(owner, activity.hashCode());
        }
        // The hash is read before being overwritten, so a start fires only when no activity was
        // held.
        if (hash == 0) {
            ForegroundTracker.triggerStart(owner);
        }
        // The launch flag is taken once, from the first resumed activity with an intent: 1 if that
        // intent carries source bounds, else 0.
        if (ForegroundTracker.getLaunchFlag(owner) >= 0 || ForegroundTracker.getCurrentActivity(owner) == null || ForegroundTracker.getCurrentActivity(owner).getIntent() == null) {
            return;
        }
        ForegroundTracker.setLaunchFlag(owner, ForegroundTracker.getCurrentActivity(owner).getIntent().getSourceBounds() != null ? 1 : 0);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ForegroundTracker.recordLifecycle(owner, EncodedStringDecoder.decodeString(new byte[]{}, 63), activity);
        int hash = ForegroundTracker.getActivityHash(owner);
        ForegroundTracker.setActivityHash(owner, activity != null ? activity.hashCode() : hash);
        if (hash == 0) {
            ForegroundTracker.triggerStart(owner);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ForegroundTracker.recordLifecycle(owner, StringDecoder.decodeString(new byte[]{}, 181), activity);
        if (ForegroundTracker.getCurrentActivity(owner) == activity) {
            ForegroundTracker.setCurrentActivity(owner, null);
        }
        // Example: A is started, then B starts and replaces the hash; when A stops, its hash no
        // longer matches, so nothing fires, and only B's stop resets the hash to 0 and dispatches
        // the stop.
        if (activity == null || activity.hashCode() != ForegroundTracker.getActivityHash(owner)) {
            return;
        }
        ForegroundTracker.setActivityHash(owner, 0);
        ForegroundTracker.triggerStop(owner);
    }
}
