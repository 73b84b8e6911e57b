package com.settings;

import app.util.PrefsStore;

/** The online settings, kept in their own preferences file: a missing one reads as "". */
public class ConfigProvider {
    public static final String FILE = "settings";

    public static String fetchConfig(String key) {
        return PrefsStore.getString(FILE, key, "");
    }
}
