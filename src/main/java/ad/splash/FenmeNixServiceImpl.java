/*
 * Exposes splash and promo ad settings through the AdConfigHolder interface by delegating almost
 * every call to static PromoThrottle methods, so they all share its global state. init() must run
 * first: it loads the enabled flag, resets the daily counter when needed and creates the
 * SplashAdManager. It then registers an activity listener that can start the manager again later.
 * The static getController accessor reads the manager from the anonymous listener.
 */
package ad.splash;

import app.callbacks.ProgressCallback;
import OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0.AdConfigHolder;
import app.report2.ActivityEvent;
import app.report2.SdkManager;
import app.report2.UpdateInfo;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.util.Logger;

import com.settings.ConfigProvider;
import com.razerdp.annotations.modules.ServiceImpl;

import org.json.JSONObject;

@ServiceImpl
public class FenmeNixServiceImpl implements AdConfigHolder {

    /**
     * Null until init() runs, and replaced each time init() is called.
     */
    public SplashAdManager controller;

    @Override
    public boolean isAllowed(String placement) {
        return PromoThrottle.isSpecialPlacement(placement);
    }

    @Override
    public void init() {
        PromoThrottle.initEnabled();
        PromoThrottle.resetDailyCounterIfNeeded();

        this.controller = new SplashAdManager();
        SdkManager.sharedInstance().addListener(new SdkManager.ActivityEventListener() {
            @Override
            public void onActivityEvent(ActivityEvent event, UpdateInfo info) {
                // Only a resume event paired with the default update info is handled; every other
                // event is ignored.
                if (event == ActivityEvent.RESUMED && info == UpdateInfo.DEFAULT) {
                    // This re-init depends on a config value, not on PromoThrottle.enabled, so it
                    // can run even when the enabled flag is false.
                    if (ConfigProvider.fetchConfig(EncodedStringDecoder.decodeString(new byte[]{}, 124)).equals(StringDecoder.decodeString(new byte[]{-17}, 222))) {
                        FenmeNixServiceImpl.getController(FenmeNixServiceImpl.this).init();
                    }

                    Logger.logWithStackTrace(SplashAdManager.logTag, PromoThrottle.enabled ? EncodedStringDecoder.decodeString(new byte[]{}, 38) : EncodedStringDecoder.decodeString(new byte[]{}, 255));
                }
            }
        });
        // The first start at init time is gated by the enabled flag, unlike the re-init in the
        // listener.
        if (PromoThrottle.enabled) {
            this.controller.init();
        }
    }

    @Override
    public void report(ProgressCallback callback, int type, String sid, String fileId) {
        // Stores the callback and ties it to this type before scheduling, so the scheduled close
        // can reach it; reportEvent schedules without attaching a callback.
        PromoThrottle.setCallback(callback);
        PromoThrottle.registerCallback(callback, type);
        PromoThrottle.scheduleClose(null, type, sid, fileId);
    }

    @Override
    public void logEvent(int type, String sid) {
        PromoThrottle.recordEvent(type, sid);
    }

    @Override
    public void reportEvent(int type, String sid, String fileId) {
        PromoThrottle.scheduleClose(null, type, sid, fileId);
    }

    @Override
    public boolean isEnabled() {
        return PromoThrottle.enabled;
    }

    /**
     * Returns null if init() has not yet been called on that instance.
     */
    public static SplashAdManager getController(FenmeNixServiceImpl service) {
        return service.controller;
    }

    @Override
    public int compareStrings(String pref, String val) {
        return PromoThrottle.resolveValue(pref, val);
    }

    @Override
    public boolean checkPermission(boolean forceOpen, String source, String slot) {
        return PromoThrottle.shouldShow(forceOpen, source, slot);
    }

    @Override
    public JSONObject fetchJson(String source, boolean forceOpen) {
        return PromoThrottle.buildReport(source, forceOpen);
    }
}
