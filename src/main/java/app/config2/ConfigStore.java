package app.config2;

import android.text.TextUtils;

import app.report2.SdkManager;
import app.util.DeviceUtils;

/** The app's built-in links and settings, from its manifest meta-data. */
public class ConfigStore {
    private static ConfigStore instance;

    public static ConfigStore loadInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    private String getValue(String key) {
        return DeviceUtils.getMetaDataString(SdkManager.sharedInstance().getContext(), key);
    }

    /** The age rating text or link shown by the splash's age icon. */
    public String getDefaultUrl() {
        return getValue("age_rating_url");
    }

    /** The age icon shown on the splash: 1, 2 or 3; 0 for none. */
    public int getDefaultIconType() {
        String type = getValue("age_rating_icon");
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }
}
