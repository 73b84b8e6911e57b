/*
 * Measures elapsed seconds between a start mark and each accumulate call. Those seconds are added
 * to total, recent, today and last-24h counters, and every counter except the total is written to
 * MMKV. markStart sets the base timestamp, and accumulate measures from it and then moves it to
 * now, so repeated flushes do not count the same time twice. The today and 24-hour checks compare
 * against values read from storage, not against fields of this object.
 */
package app.stats;

import app.util.MmkvStorage;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Accumulates usage time in seconds and persists the running totals.
 */

public class UsageTimer {
    /**
     * Milliseconds. While it is 0, accumulate does nothing until markStart runs.
     */
    public long lastTimestamp;
    public long recentSeconds;

    public long last24hSeconds;

    public long totalSeconds;

    public long todaySeconds;

    public void flushUsage() {
        accumulate();
    }

    public void reset() {

    }

    public void accumulate() {
        if (this.lastTimestamp > 0) {
            // Integer division drops the fraction: 2,900 ms gives 2 s, and the leftover 900 ms is
            // lost because the timestamp is moved to now below.
            long deltaSeconds = (Utils.currentTimeMillis() - this.lastTimestamp) / 1000L;
            if (deltaSeconds > 0) {
                this.totalSeconds += deltaSeconds;

                this.recentSeconds += deltaSeconds;
                MmkvStorage.putLong(StringDecoder.decodeString(new byte[]{}, 239), this.recentSeconds);

                if (isSameDay()) {
                    this.todaySeconds += deltaSeconds;
                    MmkvStorage.putLong(StringDecoder.decodeString(new byte[]{}, 150), this.todaySeconds);
                }

                if (isWithinLastDay()) {
                    this.last24hSeconds += deltaSeconds;
                    MmkvStorage.putLong(StringDecoder.decodeString(new byte[]{}, 227), this.last24hSeconds);
                }
            }
            // The timestamp moves even when the delta was 0 or negative.
            this.lastTimestamp = Utils.currentTimeMillis();
        }
    }


    public void markStart() {
        this.lastTimestamp = Utils.currentTimeMillis();
    }

    public void onStop() {

    }

    public boolean isSameDay() {
        String savedDay = MmkvStorage.getString(StringDecoder.decodeString(new byte[]{}, 112), "");
        String today = this.formatToday();
        return savedDay.equals(today);
    }

    public final String formatToday() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decodeString(new byte[]{}, 195), Locale.CHINA);
        // Reads System time, while accumulate measures with Utils.currentTimeMillis.
        final long timestamp = System.currentTimeMillis();
        return sdf.format(new Date(timestamp));
    }

    // True when the stored time lies within the last 24 hours
    public boolean isWithinLastDay() {
        long lastTime = MmkvStorage.getLong(EncodedStringDecoder.decodeString(new byte[]{}, 199), 0L);
        final long nowMillis = System.currentTimeMillis();
        long deltaMillis = nowMillis - lastTime;
        // A stored time 1 h ago gives 3,600,000 ms and returns true. A stored time in the future
        // returns false, and so does the default 0, because its delta is far over 86,400,000 ms.
        return deltaMillis > 0 && deltaMillis <= 86400000L;
    }


}
