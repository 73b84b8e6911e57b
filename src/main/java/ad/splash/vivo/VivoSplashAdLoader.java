/*
 * Requests splash ads from the vivo unified SDK and shows the returned view either in a shared
 * layout looked up through AdController or through an AdHost. loadSplash is the entry point and
 * may delay the first fetch. fetchSplashAD registers a listener whose callbacks all branch on one
 * test: is there an AdParam with an id other than -1? Without one, events are reported globally
 * under posId and the view is kept in mAdView. With one, the view is cached in mAdViewArray under
 * that id and lifecycle events go to the AdParam. closeAd undoes this state on failure, skip or
 * time-over.
 */
package ad.splash.vivo;

import ad.adapter.base.AdController;
import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import app.ads.tasks.AdSdkInitializer;
import app.report2.SdkManager;
import app.splash.SplashConfig;
import app.util.Logger;
import app.ads.core.util.MainThread;
import ad.adapter.app.util.view.AdViewRemover;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecoder.TextDecoder;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class VivoSplashAdLoader {

    private static final String TAG = null;

    /**
     * Only the first loadSplash call checks the startup delay; the flag is cleared before that
     * check, so every later call fetches at once.
     */
    private boolean isFirstTime = true;

    /**
     * Holds the ready view on the path without an id; openAd adds it to the layout when no host
     * applies, and closeAd resets it to null.
     */
    private View mAdView = null;
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Maps an AdParam id to its ready view: onAdReady fills it, openSplash reads it and closeAd
     * removes the entry.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<View>();

    /**
     * Called from the failure, skip and time-over callbacks. With a valid id it drops the cached
     * view and releases the param; otherwise it reports a close failure against posId.
     */
    private void closeAd(final String posId,
                         final AdParam vivoParam) {
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 134));
        if (vivoParam != null && vivoParam.getId() != -1) {
            this.mAdView = this.mAdViewArray.get(vivoParam.getId());
            this.mAdViewArray.remove(vivoParam.getId());
            vivoParam.release();
        } else {
            AdParam.reportEvent(StringDecoder.decode(new byte[]{}, 157), AdParam.AdRequestConstants.CLOSE_FAILED, posId);
        }
        // The layout is emptied in both branches, so a placeholder or ad view is removed even when
        // no param was given.
        AdController.getInstance().getAdLayoutByTag(StringDecoder.decode(new byte[]{}, 23)).removeAllViews();
        this.mAdView = null;
    }

    private void fetchSplashAD(Activity activity, final String posId, AdParam adParam,
                               final AdHost adhost) {
        // Without a valid id, a SplashConfig placeholder fills the layout (-1, -1 is match-parent
        // both ways) while the request runs; openAd or closeAd later removes it.
        if (adParam == null || adParam.getId() == -1) {
            View adView = SplashConfig.getInstance().createSplashView(activity, SplashConfig.getInstance().isFullscreen());
            AdController.getInstance().getAdLayoutByTag(TextDecoder.decode(new byte[]{}, 26)).addView(adView, new ViewGroup.LayoutParams(-1, -1));
        }
        Logger.logWithStackTrace(TextDecoder.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 249) + (adParam != null ? adParam.getId() : -1));
        AdParams.Builder builder = new AdParams.Builder(posId);
        // The SDK gives up after 3000 ms and reports through onAdFailed.
        builder.setFetchTimeout(3000);
        // Portrait activities pass orientation 1 and all others pass 2.
        if (!AdViewRemover.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        this.vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Logger.logWithStackTrace(TextDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 1));
                // On the path without an id, mAdView is set before openAd runs, because openAd
                // with a null host falls through to adding mAdView. On the id path the view is
                // cached and the param marked ready before it is shown through adhost.
                if (adParam == null || adParam.getId() == -1) {
                    mAdView = view;
                    AdParam.reportEvent(StringDecoder.decode(new byte[]{}, 83), AdParam.AdRequestConstants.FILLED, posId);
                    openAd(view, adParam, null);
                } else {
                    mAdViewArray.put(adParam.getId(), view);
                    adParam.markReady();
                    openAd(view, adParam, adhost);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 65), TextDecoder.decode(new byte[]{}, 220) + vivoAdError.getCode() + TextDecoder.decode(new byte[]{}, 110) + vivoAdError.getMsg());
                if (adParam == null || adParam.getId() == -1) {
                    AdParam.reportEvent(TextDecoder.decode(new byte[]{}, 110), AdParam.AdRequestConstants.LOAD_FAILED, posId);
                } else {
                    adParam.onFailed(TextDecoder.decode(new byte[]{}, 251), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
                // Closing after a failure also clears the placeholder added at the start of the
                // fetch.
                closeAd(posId, adParam);
            }

            @Override
            public void onAdShow() {
                Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 28));
                if (adParam == null || adParam.getId() == -1) {
                    AdParam.reportEvent(TextDecoder.decode(new byte[]{}, 138), AdParam.AdRequestConstants.SHOW, posId);
                } else {
                    adParam.onShow();
                }
            }

            @Override
            public void onAdClick() {
                Logger.logWithStackTrace(TextDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 202));
                if (adParam == null || adParam.getId() == -1) {
                    AdParam.reportEvent(StringDecoder.decode(new byte[]{}, 185), AdParam.AdRequestConstants.CLICK, posId);
                } else {
                    adParam.onClick();
                }
            }

            @Override
            public void onAdSkip() {
                Logger.logWithStackTrace(TextDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 187));
                // A skip on the global path reports both SKIP and CLOSE; an AdParam gets only
                // onClose.
                if (adParam == null || adParam.getId() == -1) {
                    AdParam.reportEvent(TextDecoder.decode(new byte[]{}, 154), AdParam.AdRequestConstants.SKIP, posId);
                    AdParam.reportEvent(StringDecoder.decode(new byte[]{}, 130), AdParam.AdRequestConstants.CLOSE, posId);
                } else {
                    adParam.onClose();
                }
                closeAd(posId, adParam);
            }

            @Override
            public void onAdTimeOver() {
                Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 191), TextDecoder.decode(new byte[]{}, 41));
                if (adParam == null || adParam.getId() == -1) {
                    // Running out the display time is reported exactly like a skip, followed by
                    // the same cleanup.
                    AdParam.reportEvent(TextDecoder.decode(new byte[]{}, 119), AdParam.AdRequestConstants.SKIP, posId);
                    AdParam.reportEvent(StringDecoder.decode(new byte[]{}, 135), AdParam.AdRequestConstants.CLOSE, posId);
                } else {
                    adParam.onClose();
                }
                closeAd(posId, adParam);
            }
        }, builder.build());
        // Starts the asynchronous request; all results arrive through the listener above.
        this.vivoSplashAd.loadAd();
    }

    /**
     * First empties the tagged layout, which drops any placeholder. The host path needs both a
     * param and a host; otherwise mAdView is added to the layout, and if both are missing only a
     * log line is written.
     */
    private void openAd(View adView, AdParam vivoParam, AdHost adhost) {
        Logger.logInfo(TextDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 18) + (vivoParam != null ? vivoParam.getId() : -1));
        AdController.getInstance().getAdLayoutByTag(TextDecoder.decode(new byte[]{}, 68)).removeAllViews();
        if (vivoParam != null && adhost != null) {
                adhost.addADView(adView, StringDecoder.decode(new byte[]{}, 1));
        } else if (this.mAdView != null) {
            // Any exception from addView is printed and swallowed, so a failed attach leaves the
            // layout empty.
            try {
                AdController.getInstance().getAdLayoutByTag(TextDecoder.decode(new byte[]{}, 31)).addView(this.mAdView, new ViewGroup.LayoutParams(-1, -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.logInfo(TextDecoder.decode(new byte[]{}, 205), TextDecoder.decode(new byte[]{}, 149));
        }
    }

    public void loadSplash(final String posId, final AdParam vivoParam, final AdHost adhost) {
        if (this.isFirstTime) {
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 29));
            this.isFirstTime = false;
            // Elapsed time since SDK init. For example, if init was 1200 ms ago, the fetch is
            // posted with a delay of 3000 − 1200 = 1800 ms. If the elapsed time is 0 or less, or
            // 3000 or more, the fetch runs at once.
            long timeMs = System.currentTimeMillis() - AdSdkInitializer.getInstance().getInitTime();
            // The first load waits until 3 seconds have passed since SDK init
            if (timeMs < 3000L && timeMs > 0L) {
                MainThread.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 160), TextDecoder.decode(new byte[]{}, 98));
                        // The foreground activity is looked up when the delayed task runs, not
                        // when loadSplash was called.
                        VivoSplashAdLoader.this.fetchSplashAD(SdkManager.sharedInstance().getForegroundActivity(), posId, vivoParam, adhost);
                    }
                }, 3000L - timeMs);
                return;
            }
        }
        this.fetchSplashAD(SdkManager.sharedInstance().getForegroundActivity(), posId, vivoParam, adhost);
    }

    /**
     * Shows a view cached earlier by onAdReady for this param's id. adParam must not be null,
     * because its id is read at once. If nothing is cached, a failure is reported on the param.
     */
    public void openSplash(AdParam adParam, AdHost adhost) {
        View adView = this.mAdViewArray.get(adParam.getId());
        if (adView != null) {
            this.openAd(adView, adParam, adhost);
        } else {
            adParam.reportFail(TextDecoder.decode(new byte[]{}, 178), TextDecoder.decode(new byte[]{}, 1), "", "");
        }

    }

    public void clearTimeOutAd(AdParam vivoParam) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
