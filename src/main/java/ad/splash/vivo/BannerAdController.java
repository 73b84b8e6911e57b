package ad.splash.vivo;

import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;

/** The banner agent: a native ad as a strip at the bottom of the slot's ad layer, until the game closes it. */
public class BannerAdController extends NativeAdAgent {
    public BannerAdController() {
        height = -2;
    }

    public void loadBanner(AdParam adParam) {
        loadAd(adParam);
    }

    public void openBanner(AdParam adParam, AdHost adHost) {
        showAd(adParam, adHost);
    }

    public void closeBanner(AdParam adParam) {
        releaseAd(adParam);
    }
}
