/*
 * Small predicates over AdResponse codes plus an expiry check against the device's
 * elapsed-realtime clock; null responses count as neither success nor pending.
 */
package app.ads.core.util;

import android.os.SystemClock;

import app.ads.log.TraceLog;
import app.ads.model.AdResponse;
import app.util.crypto.EncodedStringDecoder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 状态检查
 */
public class StatusChecks {

    static {
        new ConcurrentHashMap<>();
    }

    /**
     * 默认级别
     *
     * @return int
     */
    public static int getDefaultLevel() {
        return 1;
    }

    public static boolean isSuccessCode(int code) {
        return code == 3;
    }

    public static boolean isSuccessResponse(AdResponse response) {
        if (response == null) {
            return false;
        }
        // Success reads the status code, while the pending check below reads the result code.
        return isSuccessCode(response.getStatusCode());
    }

    public static boolean isPendingCode(int code) {
        return code == 46;
    }

    public static boolean isPendingResponse(AdResponse response) {
        if (response == null) {
            return false;
        }
        return isPendingCode(response.getResultCode());
    }

    /**
     * 是否过期
     *
     * @param timeMillis 时间（毫秒）
     * @return boolean
     */
    public static boolean isExpired(long timeMillis) {
        // timeMillis must come from elapsedRealtime too; zero or negative means never expired.
        long currMS = SystemClock.elapsedRealtime();
        if (currMS > timeMillis && timeMillis > 0L) {
            long diff = currMS - timeMillis;

            // Logs elapsed hours, minutes and seconds: for a diff of 6,500,000 ms that is 1 h, 108
            // % 60 = 48 min and 6500 % 60 = 20 s.
            TraceLog.info(String.format(EncodedStringDecoder.decodeString(new byte[]{}, 93),
                    currMS,
                    timeMillis,
                    diff / 3600000L,
                    diff / 60000L % 60L,
                    diff / 1000L % 60L));
            return true;
        }
        return false;
    }
}
