package ad.splash.view;

/** The show rules of one splash ad: it loads unless blocked, is shown once, and its failure is handled once. */
public class SplashPolicy {
    public boolean blocked, busy, ready = true, shown, failed;
    public int adType;

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isReady() {
        return ready;
    }

    public int getAdType() {
        return adType;
    }

    /** True on the first call only. */
    public synchronized boolean canShow() {
        return !shown && (shown = true);
    }

    /** True on the first failure only. */
    public synchronized boolean canRetry() {
        return !failed && (failed = true);
    }
}
