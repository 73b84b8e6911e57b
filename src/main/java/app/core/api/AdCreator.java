package app.core.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.core.event.AdEventListener;

/** The ad plugin's factory: makes the ad for a container; the ad reports to the listener. */
public interface AdCreator {
    Object create(ViewGroup container, Activity activity, String appId, String posId, String token, AdEventListener listener);
}
