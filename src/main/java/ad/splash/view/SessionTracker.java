package ad.splash.view;

import ad.sdk.core.api.impl.splash.callback.AdLifecycle;

import android.os.SystemClock;

/** One start of a splash ad: begin stamps the state's start time, from which the ad expires. */
public class SessionTracker {
    public SplashState state;
    public AdLifecycle ad;

    public void bind(SplashState state, AdLifecycle ad) {
        this.state = state;
        this.ad = ad;
    }

    public void begin() {
        state.startTime = SystemClock.elapsedRealtime();
    }

    public void release() {
        state = null;
        ad = null;
    }
}
