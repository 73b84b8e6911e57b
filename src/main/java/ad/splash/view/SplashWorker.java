/*
 * Runnable released by SplashAdView.releaseResources during teardown.
 */
package ad.splash.view;

public class SplashWorker implements Runnable {

    @Override
    public void run() {
        throw null;
    }

    public void release() {
        throw null;
    }
}
