package ad.splash.vivo;

import ad.adapter.base.AdParam;

/** The interstitial agent: a native ad over the whole ad layer until its close mark or the game closes it. */
public class InterstitialAdController extends NativeAdAgent {
    public void removeAd(AdParam adParam) {
        clearTimeOutAd(adParam);
    }
}
