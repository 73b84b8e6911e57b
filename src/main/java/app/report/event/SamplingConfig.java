/*
 * Holds the sampling switches that EventSender consults. Both switches are false constants, so
 * isSampled always returns false and isForceEnabled never lets records through. The static block
 * also picks a session salt from 0 to 9999 and writes maxSingleSize 1024 to a config editor.
 */
package app.report.event;

import app.ads.instance.AppContextHolder;
import app.ads.sdk.core.report.common.config.ConfigEditor;

import java.util.HashSet;
import java.util.Random;

public class SamplingConfig {
    public static final boolean enabled = false;
    public static final boolean forceEnabled = false;
    public static final HashSet<Integer> whiteIds = null;
    public static final HashSet<Integer> blackIds = null;
    public static final int sessionSalt;

    static {
        ConfigEditor config = AppContextHolder.sessionListener().newConfigEditor();
        sessionSalt = new Random(System.currentTimeMillis()).nextInt(10000);
        final String maxSingleSizeKey = "maxSingleSize";
        config.put(maxSingleSizeKey, 1024);
    }

    public static boolean isForceEnabled() {
        return forceEnabled;
    }

    public static boolean isSampled(int eventId) {
        if (eventId == 0 || !enabled) {
            return false;
        }
        return !(whiteIds.size() > 0) || !whiteIds.contains(eventId);
    }

    public static boolean shouldReport(boolean force, int eventId) {
        // True when forced or when the id is in a non-null, non-empty blackIds; while blackIds is
        // null, only force yields true.
        return force || (blackIds != null && blackIds.size() > 0 && blackIds.contains(eventId));
    }

}
