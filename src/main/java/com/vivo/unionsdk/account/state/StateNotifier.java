/*
 * Holds one process-wide integer state, starting at 1, and a list of listeners. setState notifies
 * every listener synchronously on the caller's thread, but only when the value changes.
 * addListener replays the current state to the new listener on the UI thread. init registers the
 * foreground tracker with a context and restores activity records from the sparse array;
 * getActivity returns the tracker's foreground activity.
 */
package com.vivo.unionsdk.account.state;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.p.i.activity.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class StateNotifier {
    /**
     * The replay in dispatchStateToListener handles values 1 to 6.
     */
    private int state = 1;
    private List<ActivityStateListener> listeners = new ArrayList<>();
    private ForegroundActivityTracker tracker = new ForegroundActivityTracker();

    public static StateNotifier getInstance() {
        return Holder.getInstance();
    }

    public int getState() {
        return state;
    }

    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    private void dispatchStateToListener(final ActivityStateListener listener) {
        // Captured before posting, so the replay uses the state at the time of the call even if it
        // changes before the task runs.
        final int currentState = this.state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                //所有状态，对应不同状态做不同处理
                listener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    public void init(Context context, SparseArray<ActivityInfo> map) {
        tracker.register(context);
        tracker.restoreActivities(map);
    }

    public Activity getActivity() {
        return tracker.getForegroundActivity();
    }

    /**
     * A listener already present is not added twice, but it still gets a fresh replay on every
     * call.
     */
    public void addListener(ActivityStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchStateToListener(listener);
    }

    public void setState(int state) {
        // Setting the same value only logs and notifies no one.
        if (this.state == state) {
            String duplicatedMessage = StringDecoder.decode(new byte[]{}, 70) + state;
            LOG.d(EncodedStringDecoder.decode(new byte[]{}, 108), duplicatedMessage);
            return;
        }
        this.state = state;
        String setMessage = StringDecoder.decode(new byte[]{}, 187) + state;
        LOG.d(StringDecoder.decode(new byte[]{}, 26), setMessage);
        // Iterating a copy lets listeners add or remove themselves during notification without a
        // ConcurrentModificationException.
        List<ActivityStateListener> copyListeners = new ArrayList<>(listeners);
        for (ActivityStateListener listener : copyListeners) {
            listener.onStateChanged(state);
        }
    }

    private StateNotifier() {}

    /**
     * The instance is built when the holder class is first initialized, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        private static final StateNotifier instance = new StateNotifier();

        public static StateNotifier getInstance() {
            return instance;
        }
    }
}
