package ad.listener;

import ad.adapter.base.AdParam;

public abstract class AdVideoListener
        extends AdEvent
{

    public abstract void onVideoStart(AdParam p);

    public abstract void onVideoPause(AdParam p);

    public abstract void onVideoEnd(AdParam p);
}
