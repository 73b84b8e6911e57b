/*
 * Declares the abstract agent for video ads. The adapter sends load, show and close requests, and
 * the agent reports start, pause and end callbacks, each keyed by an AdParam.
 */
package ad.listener;

import ad.adapter.base.AdParam;

public abstract class AdVideoListener
        extends AdEvent
{

    public abstract void onVideoStart(AdParam p);

    public abstract void onVideoPause(AdParam p);

    public abstract void onVideoEnd(AdParam p);

    // what the adapter asks of this agent
    public abstract void loadVideo(AdParam p);
    public abstract void showVideo(AdParam p);
    public abstract void closeVideo(AdParam p);
}
