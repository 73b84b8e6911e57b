/*
 * Counts events per name in MMKV storage and can forward them to a listener. dispatchEvent is the
 * entry point: for the one event name it accepts, and only with non-null params, it bumps a
 * per-name counter through countEvent and a second counter through countFilteredEvent. It then
 * calls the listener only if setTrackedEvents has stored a list that contains the event. The
 * singleton, the listener and the tracked list are fields shared by every caller.
 */
package app.stats;

import app.util.Logger;
import app.util.MmkvStorage;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Counts incoming events in persistent storage and forwards tracked ones to the listener.
 */

public class EventRecorder {
    /**
     * Created on the first sharedInstance call and then reused, since it is static.
     */
    public static EventRecorder instance;
    public SettingsStore.EventListener listener;
    public ArrayList<String> trackedEvents;


    public static EventRecorder sharedInstance() {
        if (EventRecorder.instance == null) {
            EventRecorder.instance = new EventRecorder();
        }
        return EventRecorder.instance;
    }

    /**
     * A null listener is ignored, so this method cannot clear a listener that is already set.
     */
    public void setListener(SettingsStore.EventListener listener) {

        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 40), EncodedStringDecoder.decodeString(new byte[]{}, 9) + listener);
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * The stored count defaults to 0, so the first call for a name stores 1 and a stored 4 becomes
     * 5. If params has no name, string concatenation turns the null into the text "null" in the
     * key.
     */
    public final void countEvent(HashMap<String, String> params) {
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 214), StringDecoder.decodeString(new byte[]{}, 83) + params);
        String eventName = params.get(StringDecoder.decodeString(new byte[]{}, 16));

        int oldCount = MmkvStorage.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 168) + eventName, 0);
        MmkvStorage.putInt(EncodedStringDecoder.decodeString(new byte[]{}, 62) + eventName, oldCount + 1);
    }


    /**
     * Returns without counting when the result value is null, empty or equal to one decoded value;
     * otherwise it increments a stored count the same way countEvent does.
     */
    public final void countFilteredEvent(HashMap<String, String> params) {
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 13), EncodedStringDecoder.decodeString(new byte[]{}, 37) + params);
        String eventName = params.get(EncodedStringDecoder.decodeString(new byte[]{}, 53));
        String eventResult = params.get(EncodedStringDecoder.decodeString(new byte[]{}, 231));
        if (TextUtils.isEmpty(eventResult) || EncodedStringDecoder.decodeString(new byte[]{}, 185).equals(eventResult)) {
            return;
        }

        int oldCount = MmkvStorage.getInt(StringDecoder.decodeString(new byte[]{}, 241) + eventName, 0);
        MmkvStorage.putInt(EncodedStringDecoder.decodeString(new byte[]{}, 145) + eventName, oldCount + 1);
    }


    public void dispatchEvent(String event, HashMap<String, String> params) {
        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 90), EncodedStringDecoder.decodeString(new byte[]{}, 154) + event + EncodedStringDecoder.decodeString(new byte[]{}, 19) + params);
        // Any other event name, or null params, ends the call with nothing counted or forwarded.
        if (StringDecoder.decodeString(new byte[]{}, 164).equals(event) && params != null) {
            countEvent(params);
            countFilteredEvent(params);
            // Both null checks are needed because the list and the listener stay null until their
            // setters receive usable values.
            if (trackedEvents != null && trackedEvents.contains(event)) {
                if (this.listener != null) {
                    this.listener.onEvent(event, params);
                }

            }
        }
    }

    /**
     * A null or empty list is ignored and the previous list is kept. The list is stored by
     * reference, so later changes by the caller affect the contains check.
     */
    public void setTrackedEvents(ArrayList<String> events) {
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 20), EncodedStringDecoder.decodeString(new byte[]{}, 77) + events);
        if (events != null && events.size() > 0) {
            this.trackedEvents = events;
        }
    }


}
