/*
 * Fronts a ConfigManager obtained once, at construction, from the context held by SdkManager, and
 * forwards text lookups and an asset check to it. Instances come from BaseSingleton through
 * getShared, so callers share one helper. Each forwarding method falls back to an empty string, or
 * to false for the asset check, when the helper field is null. The main activity name is read from
 * app meta-data and does not use the helper.
 */
package app.secure.text;

import android.content.Context;

import app.base.BaseSingleton;
import app.report2.SdkManager;
import app.util.ConfigManager;

public class SecureTextManager extends BaseSingleton {
    public ConfigManager secureHelper = null;

    public SecureTextManager() {
        // SdkManager must already hold a context when the singleton is first built, because this
        // class fetches the helper only here.
        this.secureHelper = ConfigManager.getInstance(SdkManager.sharedInstance().getContext());
    }

    public static SecureTextManager getShared() {
        return (SecureTextManager) BaseSingleton.getInstance(SecureTextManager.class);
    }

    public String decodeText(String text, boolean flag) {
        ConfigManager configManager = this.secureHelper;
        return configManager == null ? "" : configManager.resolve(text, flag);
    }

    public String decodeBasic(String text) {
        ConfigManager configManager = this.secureHelper;
        return configManager == null ? "" : configManager.lookup(text);
    }

    public boolean isAllowed(Context context, String text) {
        ConfigManager configManager = this.secureHelper;
        if (configManager == null) {
            return false;
        }
        return configManager.hasMatchingAsset(context, text);
    }

    public String encodeWithKey(String text, String key) {
        ConfigManager configManager = this.secureHelper;
        return configManager == null ? "" : configManager.findInSection(text, key);
    }

    /** The game's main activity class, from the app's meta-data. */
    public String getMainActivityName() {
        return app.util.DeviceUtils.getMetaDataString(app.report2.SdkManager.sharedInstance().getContext(), "main_activity");
    }
}
