package OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0;

import app.callbacks.ProgressCallback;

import org.json.JSONObject;

/** A module that the host initialises and hands out as ServiceLocator.adConfig: it says which promos may show and hears their events. */
public interface AdConfigHolder {
    void init();

    boolean isEnabled();

    boolean isAllowed(String placement);

    boolean checkPermission(boolean forceOpen, String source, String slot);

    void report(ProgressCallback callback, int type, String sid, String fileId);

    void logEvent(int type, String sid);

    void reportEvent(int type, String sid, String fileId);

    int compareStrings(String pref, String val);

    JSONObject fetchJson(String source, boolean forceOpen);

    /** AdSdk's names for isAllowed and checkPermission. */
    default boolean isEnabled(String channel) {
        return isAllowed(channel);
    }

    default boolean allowShow(boolean forceOpen, String channel, String slot) {
        return checkPermission(forceOpen, channel, slot);
    }
}
