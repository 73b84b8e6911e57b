package app.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ads.log.TraceLog;
import app.core.api.AdContainer;
import app.core.api.AdCreator;

/**
 * Makes the ad instance through the ad plugin's AdCreator and hands it to the subclass. Without a
 * creator or a unit id nothing is made: the subclass gets onNoAdError and later loads are dropped.
 */
public abstract class AdLoader {
    /** Set by the ad plugin when it loads. */
    public static AdCreator creator;
    public static String appId;

    /** The ad instance, once made. */
    public Object adInstance;
    public boolean failed;

    public void setUnitId(Activity activity, String unitId) {
        createAdFor(activity, unitId, null);
    }

    public void createAdFor(Activity activity, String unitId, String token) {
        if (creator == null || TextUtils.isEmpty(unitId)) {
            failed = true;
            onNoAdError(2001);
            return;
        }
        adInstance = createAd(activity, creator, appId, unitId, token);
        attachAd(adInstance);
    }

    public boolean onPreLoad() {
        return !failed;
    }

    public boolean isReady() {
        return adInstance != null;
    }

    public void logNotReady(String method) {
        TraceLog.error(method + ": the ad is not ready");
    }

    public void setDisplayMode(int mode) {
        if (adInstance != null) {
            ((AdContainer) adInstance).setDisplayMode(mode);
        } else {
            logNotReady("setDisplayMode");
        }
    }

    public abstract void onNoAdError(int err);

    public abstract Object createAd(Context context, AdCreator creator, String appId, String posId, String token);

    public abstract void attachAd(Object adInstance);
}
