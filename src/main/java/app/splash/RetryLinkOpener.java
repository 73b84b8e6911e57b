/*
 * Retries a LinkSpan click once: it reads the foreground activity again and opens the span's URL,
 * with no null check and no further retry.
 */
package app.splash;

import app.report2.SdkManager;

public class RetryLinkOpener implements Runnable {
    public final LinkSpan span;

    public RetryLinkOpener(LinkSpan span) {
        this.span = span;
    }

    @Override
    public void run() {
        SplashConfig.openUrl(SdkManager.sharedInstance().getForegroundActivity(), span.url);
    }
}
