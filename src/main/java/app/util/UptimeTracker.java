/*
 * Keeps two timestamps in MmkvStorage: the first launch time, written only once, and the session
 * start, set on each init. init must run first; before it both fields are 0, so elapsed values
 * count from the epoch. Both elapsed methods return 0 when the clock reads at or before the stored
 * time.
 */
package app.util;

import app.base.BaseSingleton;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public class UptimeTracker extends BaseSingleton {
    public long firstLaunchMillis;
    public long sessionStartMillis;

    public static UptimeTracker get() {
        return (UptimeTracker) BaseSingleton.getInstance(UptimeTracker.class);
    }

    public int elapsedSeconds() {
        long now = System.currentTimeMillis();
        if (now > sessionStartMillis) {
            long delta = now - sessionStartMillis;
            // Integer division truncates, e.g. 2,999 ms gives 2 seconds.
            int seconds = (int) (delta / 1000);
            return seconds;
        } else {
            return 0;
        }
    }

    public void init() {
        long initMills = System.currentTimeMillis();
        firstLaunchMillis = MmkvStorage.getLong(StringDecoder.decode(new byte[]{}, 105), 0);
        // 0 is the default for a missing key, so it means first launch and the current time is
        // stored.
        if (0 == firstLaunchMillis) {
            MmkvStorage.putLong(EncodedStringDecoder.decodeString(new byte[]{}, 116), initMills);
            firstLaunchMillis = initMills;
        }

        long value = MmkvStorage.getLong(StringDecoder.decode(new byte[]{}, 14), 0);
        long version = 0;
        if (version > value) {
            version = 0;
        }
        // Each init stores and starts a new session, so elapsedSeconds measures from the latest
        // init.
        MmkvStorage.putLong(StringDecoder.decode(new byte[]{}, 252), initMills);
        sessionStartMillis = initMills;
    }

    public long elapsedMillis() {
        long now = System.currentTimeMillis();
        if (now > firstLaunchMillis) {
            return now - firstLaunchMillis;
        } else {
            return 0;
        }
    }
}
