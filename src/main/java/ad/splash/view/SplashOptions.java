/*
 * Released by SplashAdView.releaseResources during teardown of a splash request.
 */
package ad.splash.view;

public class SplashOptions {
    public void release() {
        throw null;
    }

}
