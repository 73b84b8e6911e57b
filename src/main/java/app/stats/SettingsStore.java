/*
 * Reads prefixed settings from MmkvStorage and hands events, an event listener and a tracked-event
 * list on to the shared EventRecorder, all behind one lazily created instance.
 */
package app.stats;

import app.util.MmkvStorage;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsStore {

    public static SettingsStore instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the field is
     * public, so code elsewhere can also replace it.
     */
    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /**
     * Each getter builds its storage key by putting a decoded string in front of the caller's key,
     * then reads it with a default of -1 here, false for the boolean getter and 0 for the two int
     * getters.
     */
    public long getLongValue(String key) {
        String prefixedKey = EncodedStringDecoder.decodeString(new byte[]{}, 57) + key;
        return MmkvStorage.getLong(prefixedKey, -1L);
    }

    public boolean getBooleanValue(String key) {
        String prefixedKey = EncodedStringDecoder.decodeString(new byte[]{}, 218) + key;
        return MmkvStorage.getBoolean(prefixedKey, false);
    }

    public void sendEvent(String name, HashMap<String, String> params) {
        EventRecorder.sharedInstance().dispatchEvent(name, params);
    }

    public int getIntValue(String key) {
        String prefixedKey = StringDecoder.decodeString(new byte[]{}, 92) + key;
        return MmkvStorage.getInt(prefixedKey, 0);
    }

    /**
     * Holds no listener itself; the EventRecorder singleton keeps it, so every SettingsStore
     * caller shares one listener.
     */
    public void setListener(EventListener listener) {
        EventRecorder.sharedInstance().setListener(listener);
    }

    public void setKeyList(ArrayList<String> keyList) {
        EventRecorder.sharedInstance().setTrackedEvents(keyList);
    }

    public int getIntSetting(String key) {
        String prefixedKey = EncodedStringDecoder.decodeString(new byte[]{}, 73) + key;
        return MmkvStorage.getInt(prefixedKey, 0);
    }

    public interface EventListener {
        void onEvent(String name, HashMap<String, String> params);
    }
}
