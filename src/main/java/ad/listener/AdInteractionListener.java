package ad.listener;

import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;

public abstract class AdInteractionListener
        extends AdEvent
{

    public abstract void onAdLoaded(AdParam p);
    public abstract void onAdShown(AdParam p);
    public abstract void onAdClicked(AdParam p, AdHost h);
}
