package app.util;

import android.content.Context;

import com.talmetec.dispatch.EventDispatcher;

/** Reports the game's ad moments to analytics. */
public class AdEventReporter {
    public static final String EVENT_HAS_AD = "ad_available";

    /** The game asked to show a slot that has an ad: the ad's id goes to analytics. */
    public static void reportIsHasAdEvent(Context context, String adId) {
        EventDispatcher.getInstance().event(context, EVENT_HAS_AD, adId);
    }
}
