/*
 * Lazily opens one private SharedPreferences file and returns that same instance to every later
 * caller, whatever context they pass.
 */
package com.vivo.ad.session;

import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

public class PreferencesProvider {

    private static volatile SharedPreferences preferences;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (PreferencesProvider.class) {
                // Double-checked locking: the volatile field lets the unlocked check see a fully
                // built instance, and this second check stops racing threads from opening it
                // twice.
                if (preferences == null) {
                    preferences = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 188), Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }
}
