/*
 * Pending task that SplashAdView cancels after a successful show and releases during teardown.
 */
package ad.splash.view;

public class SplashRunnable implements Runnable {

    @Override
    public void run() {
        throw null;
    }

    public void release() {
        throw null;
    }

    public void cancel() {
        throw null;
    }
}
