/*
 * Declares the abstract agent for interstitial ads in standard and native forms. For each form the
 * adapter calls a matching load, show and close method. The onScreen* callbacks report readiness,
 * opening, display, reward, click and close, and every method takes the AdParam of the ad
 * concerned.
 */
package ad.listener;

import ad.adapter.base.AdParam;

public abstract class AdFullScreenListener
        extends AdEvent
{

    public abstract void onScreenReady(AdParam p);
    public abstract void onScreenOpen(AdParam p);
    public abstract void onScreenShown(AdParam p);
    public abstract void onScreenClosed(AdParam p);
    public abstract void onScreenReward(AdParam p);
    public abstract void onScreenClicked(AdParam p);

    // what the adapter asks of this agent
    public abstract void loadInterstitial(AdParam p);
    public abstract void loadNativeInterstitial(AdParam p);
    public abstract void showInterstitial(AdParam p);
    public abstract void showNativeInterstitial(AdParam p);
    public abstract void closeInterstitial(AdParam p);
    public abstract void closeNativeInterstitial(AdParam p);
}
