package ad.sdk.core.api.log;

import android.util.Log;

/** Stand-in for ad.sdk.core.api.log.AdLog, the GDT-like ad SDK's log: writes to the Android log. */
public class AdLog {
    public static void log(String msg) {
        Log.w("AdLog", msg);
    }
}
