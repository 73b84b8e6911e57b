package ad.sdk.core.api.impl.splash.callback;

import ad.sdk.core.base.handler.AdHandler;

import app.core.event.AdEventListener;

/** Stand-in for ad.sdk.core.api.impl.splash.callback.AdViewHolder, the GDT-like ad SDK's holder of a splash ad's request and events. */
public interface AdViewHolder<T> {
    void setAdInfo(AdHandler info);

    void setSplashInfo(AdEventListener listener);

    void start();
}
