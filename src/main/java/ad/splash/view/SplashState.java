/*
 * Holds what one splash request collects: keys and payload from the SplashAdView setters, the
 * listeners and session, the view and container used for showing, and flags and counters read by
 * SplashReporter. startTime drives the expiry checks. fullScreen must match the mode a show is
 * requested in. loadCount is bucketed in exposure reports.
 */
package ad.splash.view;

import ad.sdk.core.api.impl.model.AdInfo;
import ad.sdk.core.api.impl.model.AdLoader;
import ad.sdk.core.api.impl.model.AdSlotType;
import app.report.event.AdConfig;
import ad.sdk.core.api.impl.response.AliPayManager;
import app.core.event.AdEventListener;
import ad.sdk.core.api.option.SplashAdListener;
import ad.sdk.core.base.handler.AdHandler;

import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicReference;

/**
 * SplashState — 一次开屏广告请求的状态
 */
public class SplashState {
    public String adKey;
    public String token;
    public String message;
    public String slotId;
    public byte[] payload;
    public int loadType;
    public View adView;
    public AdLoader adOptions;
    public String adUnitId;
    public ViewGroup container;
    public AdHandler adRequest;
    public AdEventListener adSession;
    public AdInfo adInfo;
    public AdSlotType adConfig;
    public SplashAdListener dispatcher;
    /**
     * Holds null while the cached status is unknown; reportError copies the value only when it is
     * set.
     */
    public AtomicReference<Boolean> cachedFlag;
    public long startTime;
    public int loadCount;
    public boolean fullScreen;
    public boolean portrait;

    public AdConfig getConfig() {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public void clear() {
        throw null;
    }

    public AliPayManager getOptions() {
        throw null;
    }

}
