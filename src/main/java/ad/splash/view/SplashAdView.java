/*
 * Wraps one splash ad request around a shared SplashState. Setters store the slot key, payload,
 * load type, listeners and session in that state. Getters read the current response from
 * state.getOptions() and return -1, an empty array, an empty string or an empty map while no
 * response exists. Loading goes through doLoad, which checks the container and the policy. Showing
 * goes through showAdInternal, which checks the container, the loaded response, the policy and the
 * display mode, then either hands the container to the callback or fails with a code. Failures
 * reach onLoadFailed, which reports, notifies the session and releases every collaborator through
 * releaseResources.
 */
package ad.splash.view;

import ad.sdk.core.api.ads.SplashAd;
import ad.splash2.SplashManager;
import ad.sdk.core.api.impl.model.AdSlotType;
import ad.sdk.core.api.impl.registry.AdSdk;
import ad.sdk.core.api.impl.response.AdResponse;
import ad.sdk.core.api.impl.response.AliPayManager;
import ad.sdk.core.api.impl.splash.callback.AdLifecycle;
import ad.sdk.core.api.impl.splash.callback.AdViewHolder;
import app.ads.core.util.AppLog;
import app.ads.core.util.HashStore;
import app.ads.core.util.MainThread;
import app.ads.core.util.ScreenSize;
import app.ads.core.util.StatusChecks;
import ad.sdk.core.api.impl.view.AdViewTracker;
import app.core.event.AdEvent;
import app.core.event.AdEventListener;
import ad.sdk.core.api.log.AdLog;
import ad.sdk.core.api.option.SplashAdListener;
import ad.sdk.core.base.handler.AdHandler;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * SplashAdView — 广告 SDK 封装，处理开屏广告加载/展示/上报全流程
 */
public class SplashAdView implements SplashAd, AdViewHolder<AliPayManager>, AdLifecycle {

    public static boolean initialized = true;

    /**
     * Per-request state used by every setter, getter and the show and fail paths; none of them
     * null-check it, so it must be assigned before any of them runs.
     */
    public SplashState state;
    public SplashCallback callback;
    public SplashWorker worker;
    public SplashOptions options;
    public SplashRunnable task;
    /**
     * Passed to reportExposure as its direct flag on a retried 4011 failure, which selects id 1
     * when true and 2 when false.
     */
    public boolean reported;

    static {
        // Registers the splash slot type with the SDK registry once, when the class is
        // initialized, before any instance exists.
        AdSdk.getInstance().registerSlot(AdSlotType.SPLASH);
    }

    public static final String TAG = SplashAdView.class.getSimpleName();
    public SplashLoader adLoader;
    public SessionTracker tracker;
    /**
     * Consulted by doLoad (blocked), by showAdInternal (busy, canShow, isReady) and by
     * onLoadFailed (ad type, canRetry).
     */
    public SplashPolicy policy;

    @Override
    public void setAdData(byte[] data) {
        // Null or zero-length data is ignored, so an earlier payload is kept rather than replaced
        // with nothing.
        if (data != null && data.length > 0) {
            state.payload = data;
        }
    }

    @Override
    public void setEventTime(int eventTime) {
        AdResponse response = state.getOptions();
        // The event time is cached under the current response's hash key; with no loaded response
        // the call does nothing.
        if (response != null) {
            HashStore.cacheHash(response.getHashKey(), eventTime);
        }
    }

    @Override
    public void setAdType(int adType) {
        // Zero means no type and leaves the previous load type in place.
        if (adType == 0) return;
        state.loadType = adType;
    }

    public void notifyDeprecated(boolean configChange) {
        // Only logs a deprecation notice; the flag is ignored.
        AdLog.log("注意！开屏V+功能已废弃，调用不生效");
    }

    @Override
    public int getAdId() {
        AdResponse response = state.getOptions();
        // -1 means no response has been loaded yet; getAdDelay and getAdDuration use the same
        // sentinel.
        return response == null ? -1 : response.getId();
    }

    public int getAdDelay() {
        AdResponse response = state.getOptions();
        return response == null ? -1 : response.getDelay();
    }

    public int getAdDuration() {
        AdResponse response = state.getOptions();
        return response == null ? -1 : response.getDuration();
    }

    public boolean isReady() {
        AdResponse response = state.getOptions();
        // Ready only when a response exists and reports itself available.
        return response != null && response.isAvailable();
    }

    public String[] getAdKeys() {
        AdResponse response = state.getOptions();
        // Returns either an empty array or a one-element array, so callers can iterate without a
        // null check; getAdTags follows the same rule.
        return response == null ? new String[0] : new String[]{response.getKeyName()};
    }

    public String[] getAdTags() {
        AdResponse response = state.getOptions();
        return response == null ? new String[0] : new String[]{response.getTagValue()};
    }

    public String getAdSource() {
        AdResponse response = state.getOptions();
        return response == null ? "" : response.getSource();
    }

    @Override
    public Map<String, Object> getAdExtras() {
        AdResponse response = state.getOptions();
        // A fresh empty map is returned when nothing is loaded.
        return response == null ? new HashMap<>() : response.getExtras();
    }

    public void setAdKey(String adKey) {
        state.slotId = adKey;
        // The key is also set as the tag on the shared SplashManager singleton, so the last call
        // from any instance wins there.
        SplashManager.getInstance().setTag(adKey);
    }

    @Override
    public void setAdInfo(AdHandler info) {
        state.adRequest = info;
    }

    @Override
    public void setSplashInfo(AdEventListener info) {
        state.adSession = info;
    }

    @Override
    public boolean isValid() {
        // Validity is the inverse of expiry, which is measured from state.startTime.
        return !isExpired();
    }

    public final boolean isExpired() {
        return StatusChecks.isExpired(state.startTime);
    }

    public void notifyDeprecatedSkip() {
        AdLog.log("注意！开屏V+功能已废弃，调用不生效");
    }

    public void setSkipView(View view) {
        AdLog.log("注意！开屏自定义跳过功能已废弃，调用不生效");
    }

    public Bitmap getLogo() {
        AdLog.log("注意！开屏V+功能已废弃，调用不生效");
        return null;
    }

    @Override
    public void setOrientation(int orientation) {
        // Orientation goes to the global ScreenSize setting, not to this instance's state.
        ScreenSize.setOrientation(orientation);
    }

    @Override
    public void setAdListener(SplashAdListener listener) {
        state.dispatcher = listener;
    }

    @Override
    public void start() {
        // Each call creates a fresh tracker bound to this state, begins it and releases it at
        // once; it is separate from the tracker field that releaseResources releases.
        SessionTracker tracker = new SessionTracker();
        tracker.bind(state, this);
        tracker.begin();
        tracker.release();
    }

    @Override
    public void loadAd() {
        // Passes isShow true and hasCallback false, so no container is needed.
        doLoad(true, false, null);
    }

    @Override
    public void loadAdInto(ViewGroup container) {
        // hasCallback true makes a non-null container mandatory in doLoad.
        doLoad(false, true, container);
    }

    @Override
    public void preload() {
        // Both flags false, with no container.
        doLoad(false, false, null);
    }

    @Override
    public void showAd(ViewGroup container) {
        // Both flags true; a null container stops the load with a log.
        doLoad(true, true, container);
    }

    @Override
    public void showAdOnContainer(ViewGroup container) {
        // immediate true succeeds only if the ad was loaded with state.fullScreen true; otherwise
        // showAdInternal fails with 5024.
        showAdInternal(true, container);
    }

    @Override
    public void showAdLater(ViewGroup container) {
        // immediate false succeeds only if the ad was loaded with fullScreen false.
        showAdInternal(false, container);
    }

    /**
     * A call that needs a container but gets null only logs and returns before the policy is
     * asked. A blocked policy sends the call to abortLoad, which clears the state.
     */
    public final void doLoad(boolean isShow, boolean hasCallback, ViewGroup container) {
        if (hasCallback && container == null) {
            AdLog.log("加载并展示容器不能为空");
            return;
        }
        if (policy.isBlocked()) {
            abortLoad();
            throw null;
        }
    }

    /**
     * Guards run in this order: container present, response loaded and policy not busy, show
     * allowed, policy ready. Each failing guard returns without reporting.
     */
    public final void showAdInternal(boolean immediate, ViewGroup container) {
        if (container == null) {
            AdLog.log("展示广告容器不能为空");
            return;
        }
        if (state.getOptions() == null || policy.isBusy()) {
            AdLog.log("加载广告后再调用 show 接口");
            return;
        }
        if (!policy.canShow()) {
            AdLog.log("请勿重复调用 show 接口");
            return;
        }
        if (!policy.isReady()) {
            return;
        }
        // The show attempt is reported only after every guard has passed, so rejected calls send
        // no 1401000 event.
        SplashReporter.reportState(state);
        int failReason = 0;
        // Example: an ad loaded with fullScreen true and then shown through showAdLater gives
        // 5024. Mode is checked before expiry, so an expired ad shown in the wrong mode reports
        // 5024, not 5012.
        if (immediate != state.fullScreen) {
            // 展示方式与加载时不一致
            failReason = 5024;
        } else if (isExpired()) {
            // 广告已过期
            failReason = 5012;
        }
        if (failReason != 0) {
            // The failure is reported as 1401001 with its code and then passed to onLoadFailed,
            // which may release all resources.
            SplashReporter.reportError(state, failReason);
            onLoadFailed(failReason);
            return;
        }
        // The container is stored before the callback runs, so the callback can read it from the
        // state; the pending task is cancelled after that.
        state.container = container;
        callback.onStateChanged(state, this);
        task.cancel();
    }

    public final void abortLoad() {
        state.clear();
        throw null;
    }

    public final void onLoadFailed(int errorCode) {
        AppLog.logFormat(TAG, "fail %s", errorCode);
        int adType = policy.getAdType();
        // Apart from the log, nothing happens unless the policy allows a retry; the ad type is
        // read before that check.
        if (policy.canRetry()) {
            // Only error 4011 adds an exposure report, built from the policy's ad type and the
            // reported flag.
            if (errorCode == 4011) {
                SplashReporter.reportExposure(state, adType, reported);
            }
            if (state.adSession != null) {
                // The session gets event 101 with the error code on the main thread;
                // state.adSession is read again when the runnable runs.
                MainThread.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        state.adSession.onEvent(new AdEvent(101, errorCode));
                    }
                });
            }
            releaseResources();
        }
    }

    public final void releaseResources() {
        // The view is unbound first and state.reset runs last, so every earlier step still sees
        // this request's state.
        AdViewTracker.getInstance().unbindView(state.adView);
        callback.onAdEvent();
        worker.release();
        task.release();
        adLoader.release();
        tracker.release();
        options.release();
        state.reset();
    }

}
