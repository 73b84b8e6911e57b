/*
 * Parses one sampling rule from JSON and decides whether an event id and ad type match it. The
 * "ea", "ei", "ek" and "adt" fields fill a flag and three integer sets that matches consults.
 */
package app.report.event;

import android.text.TextUtils;

import app.ads.core.util.AppLog;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class SampleRule {

    public static final String TAG = "f";

    public final Set<Integer> eventIds = new HashSet<>();

    public final Set<Integer> adTypes = new HashSet<>();

    public final Set<Integer> eventKeys = new HashSet<>();

    public boolean allowAll;

    public SampleRule(JSONObject jsonObject) {
        try {
            allowAll = jsonObject.optInt("ea", 0) == 1;

            // Comma lists skip empty pieces, so "12,,15" yields {12, 15}. A non-numeric piece
            // throws and is logged, leaving the current set partial and the later sets empty.
            String[] ids = jsonObject.optString("ei", "").split(",");
            for (String id : ids) {
                if (!TextUtils.isEmpty(id)) {
                    eventIds.add(Integer.parseInt(id));
                }
            }

            String[] keys = jsonObject.optString("ek", "").split(",");
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    eventKeys.add(Integer.parseInt(key));
                }
            }

            String[] types = jsonObject.optString("adt", "").split(",");
            for (String type : types) {
                if (!TextUtils.isEmpty(type)) {
                    adTypes.add(Integer.parseInt(type));
                }
            }
        } catch (Exception e) {
            AppLog.logFormat(TAG, "parse error", e);
        }
    }

    public boolean matches(int eventId, Integer adType) {
        if (allowAll) {
            return true;
        } else if (adType != null && adType != 0 && !adTypes.isEmpty() && !adTypes.contains(adType)) {
            return false;
        } else {
            return eventIds.contains(eventId) || eventKeys.contains(eventId / 1000);
        }
    }
}
