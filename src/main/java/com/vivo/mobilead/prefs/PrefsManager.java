/*
 * Lazily created singleton that holds one private SharedPreferences file, taken from the
 * AdManager2 context. If that context is null when the singleton is first built, prefs stays null
 * for the life of the instance, and getPrefs then returns null.
 */
package com.vivo.mobilead.prefs;

import app.util.crypto.EncodedStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager2;

public class PrefsManager {

    /**
     * volatile, together with the double check in getInstance, makes sure threads create and see a
     * single instance.
     */
    private static volatile PrefsManager instance;
    private SharedPreferences prefs;

    private PrefsManager() {
        if (AdManager2.getInstance().getContext() != null)
            prefs = AdManager2.getInstance().getContext().getSharedPreferences(EncodedStringDecoder.decodeString(new byte[]{}, 189), Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        if (prefs == null)
            return;
    }

    public static SharedPreferences getPrefs() {
        return getInstance().prefs;
    }
}
