/*
 * Records, per Android task, the latest lifecycle stage of each activity in that task, through one
 * lazily created shared instance that serves as the lifecycle callbacks. Each callback writes a
 * stage code into the task's insertion-ordered map, keyed by the activity's hash code: 1 for
 * created through 5 for stopped, or 6 when the activity is destroyed only for a configuration
 * change. On creation, the newest entry in the task decides two things: whether a stale
 * configuration-change entry is dropped, and whether the new activity becomes the current one.
 * currentActivityHash goes back to 0 when that activity is destroyed.
 */
package app.ads.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    public static volatile ActivityStateTracker instance;

    // per task: activity hash code -> last lifecycle state
    public SparseArray<LinkedHashMap<Integer,Integer>> taskStates = new SparseArray<>();
    public int currentActivityHash;

    /**
     * The unlocked check skips the lock once the instance exists, and the second check inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized(ActivityStateTracker.class) {
                if (instance == null) instance = new ActivityStateTracker();
            }
        }
        return instance;
    }

    public int getCurrentActivityHash() {
        return currentActivityHash;
    }

    /**
     * Creates and stores the task's map on first use, so callers never get null; the SparseArray
     * is keyed by task id.
     */
    public final LinkedHashMap<Integer,Integer> getStateMap(Activity activity) {
        int taskId = activity.getTaskId();
        LinkedHashMap<Integer,Integer> map = taskStates.get(taskId);
        if (map == null) {
            map = new LinkedHashMap<>();
            taskStates.put(taskId, map);
        }
        return map;
    }

    /**
     * Walks the whole map and returns the entry inserted most recently, or null for a task with no
     * entries. Putting an existing key again keeps its old position, so after A is created, B is
     * created and A is resumed, the last entry is still B's.
     */
    public final Map.Entry<Integer,Integer> getLastEntry(Activity activity) {
        LinkedHashMap<Integer,Integer> map = getStateMap(activity);
        Map.Entry<Integer,Integer> last = null;
        for (Map.Entry<Integer,Integer> e : map.entrySet()) {
            last = e;
        }
        return last;
    }

    public final void recordState(Activity activity, int state) {
        LinkedHashMap<Integer,Integer> map = getStateMap(activity);
        int hash = activity.hashCode();
        map.put(hash, state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The recreated instance has a different hash from the one destroyed for a configuration
        // change, so that old entry is removed here instead of staying in the map.
        Map.Entry<Integer,Integer> prev = getLastEntry(activity);
        if (prev != null) {
            if (prev.getValue() == 6) { // destroyed for a configuration change
                LinkedHashMap<Integer,Integer> map = getStateMap(activity);
                map.remove(prev.getKey());
            } else if (prev.getValue() == 5) { // stopped
                // A new activity created while the newest entry in its task is stopped becomes the
                // current activity.
                currentActivityHash = activity.hashCode();
            }
        }
        logEvent(activity, EncodedStringDecoder.decodeString(
            new byte[]{},
            50
        ));
        recordState(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, StringDecoder.decodeString(
            new byte[]{},
            32
        ));
        recordState(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, EncodedStringDecoder.decodeString(
            new byte[]{},
            213
        ));
        recordState(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, StringDecoder.decodeString(
            new byte[]{},
            244
        ));
        recordState(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, EncodedStringDecoder.decodeString(
            new byte[]{},
            26
        ));
        recordState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no-op
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration-change destroy is kept as stage 6 so that the recreated instance's
        // onActivityCreated can find and remove it; any other destroy removes the entry at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            LinkedHashMap<Integer,Integer> map = getStateMap(activity);
            map.remove(activity.hashCode());
        }
        // 0 is the value meaning that no activity is current.
        if (activity.hashCode() == currentActivityHash) {
            currentActivityHash = 0;
        }
        logEvent(activity, StringDecoder.decodeString(
            new byte[]{},
            68
        ));
    }

    public final void logEvent(Activity activity, String event) {
    }
}
