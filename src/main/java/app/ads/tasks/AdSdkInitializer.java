/*
 * Starts the vivo ad SDK and keeps the outcome in the single shared instance. On success it marks
 * the SDK ready, stamps the wall-clock time and then calls the one registered InitCallback2. On
 * failure it only logs the error code and message, so isInitSuccess stays false and getInitTime
 * stays 0.
 */
package app.ads.tasks;

import app.util.Logger;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Starts the vivo ad SDK with the app's media id; once it is up, notes the time and tells the ad manager. */
public class AdSdkInitializer {
    public static final String TAG = "AdSdkInitializer";
    private static final AdSdkInitializer instance = new AdSdkInitializer();

    public interface InitCallback2 {
        void onInit();
    }

    private boolean initSuccess;
    private long initTime;
    private InitCallback2 initCallback;

    public static AdSdkInitializer getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier callback. It must be set before init succeeds, because success is the
     * only moment it is called.
     */
    public void setInitCallback(InitCallback2 callback) {
        initCallback = callback;
    }

    public void init(Application application, String appId) {
        VivoAdManager.getInstance().init(application, appId, new VivoAdManager.InitCallback() {
            @Override
            public void onSuccess() {
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onInit();
                }
            }

            @Override
            public void onFailed(VivoAdError error) {
                Logger.logWarn(TAG, "init failed: " + error.getCode() + " " + error.getMsg());
            }
        });
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }
}
