package app.ads.sdk.core.report.common.config;

import app.util.MmkvStorage;

/** The report side's stored settings. */
public class ConfigEditor {
    public void put(String key, int value) {
        MmkvStorage.putInt(key, value);
    }
}
