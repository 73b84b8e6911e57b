package app.config2;

import android.app.Activity;
import android.text.TextUtils;

import app.report2.SdkManager;
import app.splash.SplashConfig;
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

    public static String getValue(String key) {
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

    /** The privacy agreement's mode (2 to 6: which of its buttons ask again before closing); -1 when unset. */
    public int getResultCode() {
        String flag = getValue("agreement_flag");
        return TextUtils.isEmpty(flag) ? -1 : Integer.parseInt(flag);
    }

    /** Opens the user agreement of the company at that index. */
    public void shareBackupLink(Activity activity, int index) {
        openLink(activity, "user_agreement_url", index);
    }

    /** Opens the privacy policy of the company at that index. */
    public void shareLink(Activity activity, int index) {
        openLink(activity, "privacy_policy_url", index);
    }

    /** Opens the extra agreement of the company at that index. */
    public void showStatus(Activity activity, int index) {
        openLink(activity, "extra_agreement_url", index);
    }

    /** The meta-data value lists one link a company, separated by commas. */
    private void openLink(Activity activity, String key, int index) {
        String[] links = getValue(key).split(",");
        SplashConfig.openUrl(activity, links[Math.min(index, links.length - 1)]);
    }

    /** The config's version, from the meta-data; 0 when unset. */
    public int getVersion() {
        String version = getValue("config_version");
        return TextUtils.isEmpty(version) ? 0 : Integer.parseInt(version);
    }

    /** Whether the app's built-in config JSON could be read. */
    public boolean hasConfigJson() {
        return SdkManager.sharedInstance().getCurrentConfig() != null;
    }
}
