/*
 * Declares the abstract agent for splash ads. init takes four string keys, and attach binds the
 * agent to an AdParam and an AdHost. loadSplash, showSplash, closeSplash and openSplash are the
 * calls the adapter makes, while onFinished and release end the agent's work.
 */
package ad.listener;

import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;

public abstract class AdController
        extends AdEvent
{
    /**
     * Public and never assigned in this class, so it stays null until a subclass or caller sets
     * it.
     */
    public AdEventListener listener;

    public abstract void init(String key1, String key2, String key3, String key4);

    public abstract void attach(AdParam param, AdHost container);

    public abstract void onFinished(AdParam ev);

    public abstract void release();

    // what the adapter asks of this agent
    public abstract void loadSplash(AdParam p);
    public abstract void showSplash(AdParam p, AdHost h);
    public abstract void closeSplash();
    public abstract void openSplash(String providerId, String positionId, String testProviderId, String testPositionId);
}
