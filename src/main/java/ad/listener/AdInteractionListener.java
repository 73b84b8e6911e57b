/*
 * Declares the abstract agent for banner ads. The adapter loads a banner, shows it into an AdHost
 * and closes it. onAdClicked also receives the host the banner sits in.
 */
package ad.listener;

import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;

public abstract class AdInteractionListener
        extends AdEvent
{

    public abstract void onAdLoaded(AdParam p);
    public abstract void onAdShown(AdParam p);
    public abstract void onAdClicked(AdParam p, AdHost h);

    // what the adapter asks of this agent
    public abstract void loadBanner(AdParam p);
    public abstract void showBanner(AdParam p, AdHost h);
    public abstract void closeBanner(AdParam p);
}
