/*
 * Builds on the lifecycle tracking to remember which activity is in the foreground and to push
 * application states to the shared StateNotifier. A resumed activity accepted by ActivityFilter
 * becomes foregroundHash, while any other resumed activity becomes previousHash, which
 * getForegroundActivity uses as a fallback. updateState classifies each event before the base
 * class changes the array, then, unless the notifier is in state 1, sends 3, 7, 5 or 4, and 6 in
 * that order. restoreActivities merges entries from another array and subscribes to the notifier
 * until onStateChanged sees state 2 and replays states.
 */
package com.vivo.unionsdk.p.i.activity;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.account.state.ActivityStateListener;
import com.vivo.unionsdk.account.state.StateNotifier;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ForegroundActivityTracker extends ActivityTracker implements ActivityStateListener {

    /**
     * Zero until a resumed accepted activity or a restored resumed entry sets it.
     */
    private int foregroundHash;
    private int previousHash;

    /**
     * Entries already tracked are kept; new ones share the same ActivityInfo objects as the
     * source, and if several are in state 3 the last one in key order becomes foreground.
     */
    public void restoreActivities(SparseArray<ActivityInfo> acts) {
        for (int i = 0; i < acts.size(); i++) {
            int key = acts.keyAt(i);
            String msg = EncodedStringDecoder.decode(new byte[]{}, 153) + key;
            LOG.d(StringDecoder.decode(new byte[]{}, 155), msg);
            if (activities.get(key) == null) {
                activities.put(key, acts.valueAt(i));
                if (acts.valueAt(i).mState == 3) {
                    foregroundHash = key;
                }
            }
        }
        // This subscription lasts until onStateChanged receives state 2.
        StateNotifier.getInstance().addListener(this);
    }

    /**
     * If the foreground entry is gone, for example after it was destroyed, the last non-accepted
     * resumed activity is returned instead, and null when neither is tracked.
     */
    public Activity getForegroundActivity() {
        ActivityInfo activityInfo = activities.get(foregroundHash);
        String msg = StringDecoder.decode(new byte[]{}, 16) + foregroundHash
                + EncodedStringDecoder.decode(new byte[]{}, 89) + activityInfo;
        LOG.d(EncodedStringDecoder.decode(new byte[]{}, 86), msg);
        if (activityInfo != null) {
            return activityInfo.mActivity;
        } else {
            activityInfo = activities.get(previousHash);
            if (activityInfo != null) {
                return activityInfo.mActivity;
            }
        }
        return null;
    }

    @Override
    public void updateState(Activity activity, int state) {
        // These flags must be computed before super.updateState, since it adds or removes this
        // activity; isOn means nothing was tracked before this event.
        boolean maybeBackground = false;
        boolean maybeSwitch = false;
        boolean isOn = false;
        int key = activity.hashCode();
        if (activities.size() == 0) {
            isOn = true;
        }
        if (state == 3) {
            if (ActivityFilter.accept(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 214));
                foregroundHash = key;
            } else {
                LOG.d(StringDecoder.decode(new byte[]{}, 18), EncodedStringDecoder.decode(new byte[]{}, 255));
                previousHash = key;
            }
        } else {
            // Stopping the foreground activity signals a possible switch (7), while pausing it
            // signals a possible move to background (5); events for other activities set neither.
            if (foregroundHash == key && state == 5) {
                maybeSwitch = true;
                LOG.d(StringDecoder.decode(new byte[]{}, 210), EncodedStringDecoder.decode(new byte[]{}, 232));
            } else if (foregroundHash == key && state == 4) {
                maybeBackground = true;
                LOG.d(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 56));
            }
        }
        String msg = EncodedStringDecoder.decode(new byte[]{}, 176) + key
                + StringDecoder.decode(new byte[]{}, 143) + state;
        LOG.i(StringDecoder.decode(new byte[]{}, 107), msg);
        super.updateState(activity, state);

        // While the notifier is in state 1 nothing is sent, although the array has already been
        // updated above.
        if (StateNotifier.getInstance().getState() == 1) {
            return;
        }

        // For example, the first created activity sends 3, and its later resume, if accepted,
        // sends 4.
        if (isOn) {
            StateNotifier.getInstance().setState(3);
        }
        if (maybeSwitch) {
            StateNotifier.getInstance().setState(7);
        }
        // A pause of the foreground activity sends 5 instead of 4, so the two are never sent for
        // the same event.
        if (maybeBackground) {
            StateNotifier.getInstance().setState(5);
        } else if (state == 3 && ActivityFilter.accept(activity.getClass().getCanonicalName())) {
            StateNotifier.getInstance().setState(4);
        }

        // The array is empty here only after a destroy event, so the last destroyed activity sends
        // 6; a destroy arriving when nothing was tracked sends 3 and then 6.
        if (activities.size() == 0) {
            StateNotifier.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // When state 2 arrives, the listener unsubscribes and replays 3 if any activity is tracked
        // and then 4 if the foreground activity is still tracked.
        if (state == 2) {
            StateNotifier.getInstance().removeListener(this);
            if (activities.size() > 0) {
                StateNotifier.getInstance().setState(3);
            }
            if (activities.get(foregroundHash) != null) {
                StateNotifier.getInstance().setState(4);
            }
        }
    }
}
