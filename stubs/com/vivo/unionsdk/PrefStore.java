package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for vivo's PrefStore: the signed-in account key, app id, assist view position and last pay failure. */
public class PrefStore {
    private final SharedPreferences prefs;

    private PrefStore(Context c) {
        prefs = c.getSharedPreferences("union_pref", Context.MODE_PRIVATE);
    }

    public static PrefStore getInstance(Context c) {
        return new PrefStore(c);
    }

    public void saveAccountKey(String key) {
        prefs.edit().putString("account", key).apply();
    }

    public void setPreferredKey(String key) {
        saveAccountKey(key);
    }

    public String getLoginInfo() {
        return prefs.getString("account", "");
    }

    public String getAppId() {
        return prefs.getString("appId", "");
    }

    public void setLastFailureTime(long t) {
        prefs.edit().putLong("failure", t).apply();
    }

    public void saveAssistViewPosition(int x, int y) {
        prefs.edit().putInt("x", x).putInt("y", y).apply();
    }

    public int[] getAssistViewPosition() {
        return new int[]{prefs.getInt("x", 0), prefs.getInt("y", 0)};
    }
}
