/*
 * Declares the abstract agent for several in-feed formats. The on* methods report an ad's
 * lifecycle from ready through loaded, shown, clicked and closed. The load* methods are the
 * adapter's requests, one per format, each keyed by an AdParam. reportCode is inherited from
 * AdEvent.
 */
package ad.listener;

import ad.adapter.base.AdParam;

public abstract class AdFullListener
        extends AdEvent
{

    public abstract void onAdReady(AdParam p);

    public abstract void onAdLoaded(AdParam p);

    public abstract void onAdShown(AdParam p);

    public abstract void onAdClosed(AdParam p);

    public abstract void onAdClicked(AdParam p);

    // what the adapter asks of this agent
    public abstract void loadMessageAd(AdParam p);
    public abstract void loadInlineAd(AdParam p);
    public abstract void loadStreamAd(AdParam p);
    public abstract void loadFeedAd(AdParam p);
    public abstract void loadScreenAd(AdParam p);
}
