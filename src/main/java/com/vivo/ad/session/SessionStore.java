/*
 * Wraps one SharedPreferences with typed reads and writes for the session id, its start time in
 * milliseconds, and validity and refresh interval in seconds. Reads fall back to defaults when a
 * key is absent: a null id, time 0, 8 hours validity and 4 hours refresh. Writes use apply, so the
 * in-memory values change at once while the disk write happens asynchronously.
 */
package com.vivo.ad.session;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class SessionStore {

    @NonNull
    private SharedPreferences preferences;

    private SessionStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null preferences argument falls back to the shared private file from PreferencesProvider;
     * otherwise the caller's instance is used as-is.
     */
    public static SessionStore create(Context context, @Nullable SharedPreferences preferences) {
        SharedPreferences store = preferences == null ? PreferencesProvider.getPreferences(context) : preferences;
        return new SessionStore(store);
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    // refresh interval in seconds, default 4h.
    public long getRefreshInterval() {
        return getPreferences().getLong(EncodedStringDecoder.decodeString(new byte[]{}, 187), 4 * 60 * 60);
    }

    // saved session id
    @Nullable
    public String getSessionId() {
        return getPreferences().getString(EncodedStringDecoder.decodeString(new byte[]{}, 126), null);
    }

    // session timestamp in milliseconds
    public long getSessionTime() {
        return getPreferences().getLong(EncodedStringDecoder.decodeString(new byte[]{}, 139), 0L);
    }

    public void saveConfig(long validity, long refreshInterval) {
        // Non-positive values count as absent, so -1 from a missing JSON field never overwrites a
        // stored value; e.g. (0, 7200) writes only the refresh interval.
        if (validity <= 0 && refreshInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        if (validity > 0) {
            editor.putLong(StringDecoder.decode(new byte[]{}, 217), validity);
        }
        if (refreshInterval > 0) {
            editor.putLong(StringDecoder.decode(new byte[]{}, 10), refreshInterval);
        }
        editor.apply();
    }

    public void saveTimestamp(long timestamp) {
        getPreferences().edit().putLong(EncodedStringDecoder.decodeString(new byte[]{}, 132), timestamp).apply();
    }

    public long getValidity() {
        return getPreferences().getLong(StringDecoder.decode(new byte[]{}, 44), 8 * 60 * 60);
    }

    public void saveSession(String session, long sessionTime) {
        getPreferences().edit().putString(StringDecoder.decode(new byte[]{}, 191), session)
                .putLong(StringDecoder.decode(new byte[]{}, 100), sessionTime).apply();
    }

}
