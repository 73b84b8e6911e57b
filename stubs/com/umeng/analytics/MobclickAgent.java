package com.umeng.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Umeng's MobclickAgent (not served by a registry): keeps each event it is given, by name, with its values. */
public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static final Map<String, Map<String, Object>> events = new LinkedHashMap<>();
    public static PageMode pageMode = PageMode.AUTO;

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        events.put(eventId, values);
    }

    public static void onEvent(Context context, String eventId) {
        events.put(eventId, null);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
