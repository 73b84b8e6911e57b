package ad.sdk.core.api.ads;

import ad.sdk.core.api.option.SplashAdListener;

import android.view.ViewGroup;

import java.util.Map;

/** Stand-in for ad.sdk.core.api.ads.SplashAd, the GDT-like ad SDK's splash ad interface that the app implements. */
public interface SplashAd {
    void setAdData(byte[] data);

    void setEventTime(int eventTime);

    void setAdType(int adType);

    int getAdId();

    Map<String, Object> getAdExtras();

    boolean isValid();

    void setOrientation(int orientation);

    void setAdListener(SplashAdListener listener);

    void loadAd();

    void loadAdInto(ViewGroup container);

    void preload();

    void showAd(ViewGroup container);

    void showAdOnContainer(ViewGroup container);

    void showAdLater(ViewGroup container);
}
