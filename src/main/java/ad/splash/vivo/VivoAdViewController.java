package ad.splash.vivo;

import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;

/** The native message agent: a native ad over the whole ad layer, also the splash of a native-splash request. */
public class VivoAdViewController extends NativeAdAgent {
    public void loadMsg(AdParam adParam) {
        loadAd(adParam);
    }

    public void openSplash(AdParam adParam, AdHost adHost) {
        showAd(adParam, adHost);
    }
}
