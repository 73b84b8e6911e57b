package ad.splash;

import app.ads.core.util.MainThread;
import app.callbacks.ProgressCallback;
import app.util.MmkvStorage;

import android.text.TextUtils;
import android.util.SparseArray;

import com.settings.ConfigProvider;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Limits promos: the online switch, the placements that always show, the day's promo events against a daily cap
 * (the count restarts when the day changes), and the callbacks told when a reported promo closes.
 */
public final class PromoThrottle {
    public static final String ENABLED = "promo_enabled", SPECIAL = "promo_special", LIMIT = "promo_daily_limit",
            DAY = "promo_day", COUNT = "promo_count";
    public static boolean enabled;
    public static ProgressCallback callback;
    public static final SparseArray<ProgressCallback> callbacks = new SparseArray<>();

    public static void initEnabled() {
        enabled = "1".equals(ConfigProvider.fetchConfig(ENABLED));
    }

    public static void resetDailyCounterIfNeeded() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(MmkvStorage.getString(DAY, ""))) {
            MmkvStorage.putString(DAY, today);
            MmkvStorage.putInt(COUNT, 0);
        }
    }

    /** A placement that the online list names: its promos show past the cap. */
    public static boolean isSpecialPlacement(String placement) {
        return !TextUtils.isEmpty(placement) && Arrays.asList(ConfigProvider.fetchConfig(SPECIAL).split(",")).contains(placement);
    }

    public static boolean shouldShow(boolean forceOpen, String source, String slot) {
        resetDailyCounterIfNeeded();
        return enabled && (forceOpen || MmkvStorage.getInt(COUNT, 0) < resolveValue(LIMIT, "" + Integer.MAX_VALUE));
    }

    /** The online setting as a number, the default when it is unset, 0 when it is no number. */
    public static int resolveValue(String key, String def) {
        String value = ConfigProvider.fetchConfig(key);
        try {
            return Integer.parseInt(TextUtils.isEmpty(value) ? def : value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void recordEvent(int type, String sid) {
        resetDailyCounterIfNeeded();
        MmkvStorage.putInt(COUNT, MmkvStorage.getInt(COUNT, 0) + 1);
    }

    public static void setCallback(ProgressCallback cb) {
        callback = cb;
    }

    public static void registerCallback(ProgressCallback cb, int type) {
        callbacks.put(type, cb);
    }

    /** On the main thread, tells the given callback, else the one registered for the type, else the last set, that the promo closed. */
    public static void scheduleClose(ProgressCallback cb, int type, String sid, String fileId) {
        ProgressCallback target = cb != null ? cb : callbacks.get(type, callback);
        if (target != null) {
            MainThread.post(() -> target.onProgress(type, sid, fileId));
        }
    }

    public static JSONObject buildReport(String source, boolean forceOpen) {
        JSONObject report = new JSONObject();
        try {
            report.put("source", source).put("forceOpen", forceOpen).put("enabled", enabled).put("count", MmkvStorage.getInt(COUNT, 0));
        } catch (JSONException ignored) {
        }
        return report;
    }
}
