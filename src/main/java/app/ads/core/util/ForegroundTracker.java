/*
 * Tracks whether the app is in the foreground for the whole process, fed by activity lifecycle
 * callbacks through static accessors that take the tracker as their first argument. Those
 * callbacks write the held activity hash and the launch flag. dispatchStart and dispatchStop set
 * the state at once, then run every registered listener on the main thread ahead of queued work,
 * dropping each listener whose callback returns true. isForeground resolves an unset state by
 * querying the process with the context field.
 */
package app.ads.core.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForegroundTracker {
    /**
     * Hash of the activity counted as keeping the app visible; 0 means none, which the callbacks
     * treat as the cue to dispatch a start.
     */
    public int activityHash;
    public Context context;
    public volatile Activity currentActivity;
    public volatile boolean dispatching;
    /**
     * Stays -1 until the first resume whose activity has an intent, then becomes 1 or 0 and is not
     * changed again by the callbacks.
     */
    public volatile int launchFlag;
    public final List<LifecycleListener> listeners;
    /**
     * Holds one of the State codes; UNSET makes isForeground fall back to a process query.
     */
    public volatile int state;

    public interface LifecycleListener {
        boolean shouldRemoveOnStart();
        boolean shouldRemoveOnStop();
    }

    /**
     * The instance is built when this nested class is first used, so creation is deferred and
     * happens once under class initialization.
     */
    public static class Holder {
        public static final ForegroundTracker INSTANCE = new ForegroundTracker();

        public static ForegroundTracker getInstance() {
            return INSTANCE;
        }
    }

    public ForegroundTracker() {
        this.state = State.UNSET;
        this.launchFlag = -1;
        this.listeners = new ArrayList<>();
    }

    public static boolean setDispatching(ForegroundTracker tracker, boolean dispatching) {
        tracker.dispatching = dispatching;
        return dispatching;
    }

    public static int getLaunchFlag(ForegroundTracker tracker) {
        return tracker.launchFlag;
    }

    public static List<LifecycleListener> getListeners(ForegroundTracker tracker) {
        return tracker.listeners;
    }

    public static void triggerStop(ForegroundTracker tracker) {
        tracker.dispatchStop();
    }

    public static Activity setCurrentActivity(ForegroundTracker tracker, Activity activity) {
        tracker.currentActivity = activity;
        return activity;
    }

    public static int getActivityHash(ForegroundTracker tracker) {
        return tracker.activityHash;
    }

    public static int setActivityHash(ForegroundTracker tracker, int hash) {
        tracker.activityHash = hash;
        return hash;
    }

    public static Activity getCurrentActivity(ForegroundTracker tracker) {
        return tracker.currentActivity;
    }

    public static ForegroundTracker getSharedInstance() {
        return Holder.getInstance();
    }

    public static int setLaunchFlag(ForegroundTracker tracker, int launchFlag) {
        tracker.launchFlag = launchFlag;
        return launchFlag;
    }

    public static void triggerStart(ForegroundTracker tracker) {
        tracker.dispatchStart();
    }

    public static void recordLifecycle(ForegroundTracker tracker, String event, Activity activity) {
        tracker.recordEvent(event, activity);
    }

    public boolean isForeground() {
        if (this.state == State.UNSET) {
            // The lookup result is cached, so the process is queried only while the state is still
            // unset.
            this.state = ProcessStateChecker.isRunningInForeground(this.context) ?
                    State.RUNNING : State.STOPPED;
        }
        return this.state == State.RUNNING;
    }

    public final void recordEvent(String event, Activity activity) {
    }

    public final void dispatchStart() {
        // The state changes before the listeners run, so isForeground reports the new state even
        // while the listener pass is still queued.
        this.state = State.RUNNING;
        MainThread.postAtFrontOfMain(new Runnable() {
            @Override
            public void run() {
                Iterator<LifecycleListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LifecycleListener l = it.next();
                    dispatching = true;
                    if (l.shouldRemoveOnStart()) {
                        // Removing through the iterator keeps the loop from failing on the list
                        // change; a listener returning true is dropped after this start.
                        it.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    public final void dispatchStop() {
        this.state = State.STOPPED;
        MainThread.postAtFrontOfMain(new Runnable() {
            @Override
            public void run() {
                Iterator<LifecycleListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LifecycleListener l = it.next();
                    dispatching = true;
                    if (l.shouldRemoveOnStop()) {
                        it.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    public static class State {
        public static int UNSET = -1;
        public static int RUNNING = 1;
        public static int STOPPED = 0;
    }

}
