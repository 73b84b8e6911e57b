/*
 * Receives the state and its lifecycle owner when an ad is attached to a container, and an event
 * during teardown.
 */
package ad.splash.view;

import ad.sdk.core.api.impl.splash.callback.AdLifecycle;

public class SplashCallback {

    public void onStateChanged(SplashState state, AdLifecycle listener) {
        throw null;
    }

    public void onAdEvent() {
        throw null;
    }

}
