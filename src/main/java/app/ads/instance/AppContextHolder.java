/*
 * One shared instance connects the ad core to the host. The context comes from SdkManager's shared
 * instance. getStore, getNotifier and sessionListener all return this same instance, so callers
 * reach record, put and show through it. record and put write straight through MmkvStorage's
 * static methods, while getStorage hands out the store object itself.
 */
package app.ads.instance;

import android.content.Context;
import android.widget.Toast;

import app.report2.SdkManager;
import app.util.MmkvStorage;

/** The ad core's way to the host: its context, the app's key-value store and toasts. */
public class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return SdkManager.sharedInstance().getContext();
    }

    public MmkvStorage getStorage() {
        return MmkvStorage.getMMKV();
    }

    public AppContextHolder getStore() {
        return this;
    }

    public AppContextHolder getNotifier() {
        return this;
    }

    public void record(String key, int value) {
        MmkvStorage.putInt(key, value);
    }

    public void put(String key, String value) {
        MmkvStorage.putString(key, value);
    }

    /**
     * Needs SdkManager's context to be set already, and Toast.makeText also needs a thread with a
     * Looper.
     */
    public void show(String text, int duration) {
        Toast.makeText(getContext(), text, duration).show();
    }

    public static AppContextHolder sessionListener() {
        return instance;
    }

    public app.ads.sdk.core.report.common.config.ConfigEditor newConfigEditor() {
        return new app.ads.sdk.core.report.common.config.ConfigEditor();
    }
}
