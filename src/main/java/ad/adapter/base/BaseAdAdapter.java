/*
 * Routes ad requests to per-format agent objects held in public fields, which subclasses or other
 * code fill in; the base class itself never creates them. loadAD, clearTimeOutAd, closeAD and
 * openAD each turn the AdParam's type string into a small index by switching on its hash code and
 * confirming with equals. Each then calls the matching agent, does nothing when that agent is
 * null, and reports an error on the AdParam for an unrecognised type. loadAD can also defer work
 * through MainThread.postDelayed while the init agent is not yet enabled or a load delay is set.
 * The remaining lifecycle and hook methods are defaults for subclasses to override.
 */
package ad.adapter.base;

import ad.listener.AdController;
import ad.listener.AdEvent;
import ad.listener.AdEventListener;
import ad.listener.AdFullListener;
import ad.listener.AdFullScreenListener;
import ad.listener.AdInteractionListener;
import ad.listener.AdVideoListener;
import ad.nativead.NativeAd;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.crypto.StringDecoder.StringCipher;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseAdAdapter {
    /**
     * Set during field initialisation, before any subclass field initialisers or constructor body
     * run, so an override of getLogTag must return its value without reading subclass instance
     * fields, which would still be null or zero at this point.
     */
    public String TAG = getLogTag();
    /**
     * Besides its own role, this agent gates loading: while it is non-null and its enabled flag is
     * false, loadAD keeps retrying and loadAdSource forwards settings to it; openSplash also
     * installs it as the splash agent's listener.
     */
    public AdEventListener baseInitAgent;
    public AdInteractionListener baseBannerAgent;
    public AdFullScreenListener baseInterstitialAgent;
    public AdVideoListener baseRewardVideoAgent;
    public AdFullListener baseMsgAgent;
    public AdController baseSplashAgent;
    /**
     * Delay in seconds that loadAD applies before dispatching; 0 means dispatch at once whenever
     * the init agent allows it.
     */
    private int delayLoadAdTime = 0;

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }

    public abstract String getName();

    /**
     * Default returns true without touching the activity; subclasses may override it.
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * Forwards only when an init agent exists and is still not enabled, passing a fresh empty
     * Marker instance on each call; when the agent is absent or already enabled nothing happens.
     */
    public void loadAdSource(SettingsStore settingsStore) {
        if (baseInitAgent != null && !baseInitAgent.enabled) {
            baseInitAgent.onEvent(settingsStore, new AdEventListener.Marker() {});
        }
    }

    public void loadAndShowAD(AdParam adParam) {
    }

    /**
     * Dispatches at once only when there is no init agent or it is enabled, and delayLoadAdTime is
     * 0. Example: an enabled init agent with delayLoadAdTime 3 posts a runnable that calls
     * dispatchToAgent after 3 * 1000 = 3000 ms. A present but disabled init agent instead
     * re-enters loadAD every 2000 ms, so the check repeats until enabled turns true, and any
     * configured delay is applied on that later pass.
     */
    public void loadAD(AdParam adParam) {
        Logger.log(TAG, StringCipher.decode(new byte[]{}, 166) + adParam.getAdType());
        // adType must be non-null, since dispatchToAgent calls hashCode on it.
        String adType = adParam.getAdType();
        if ((baseInitAgent == null || (baseInitAgent.enabled)) && delayLoadAdTime == 0) {
            dispatchToAgent(adType, adParam);
            return;
        }
        Logger.log(TAG, adParam.getLogPrefix() + StringCipher.decode(new byte[]{}, 175) + adParam.getAdType());
        // retry later: wait for the init agent first, otherwise honour the configured delay
        Runnable delayRunner = (baseInitAgent != null && !baseInitAgent.enabled) ? new Runnable() {
            public void run() {
                BaseAdAdapter.this.loadAD(adParam);
            }
        } : new Runnable() {
            public void run() {
                // Calls dispatchToAgent rather than loadAD, so the configured delay is applied
                // once instead of being rescheduled on every run.
                BaseAdAdapter.this.dispatchToAgent(adType, adParam);
            }
        };
        // The 2000 ms retry takes priority over delayLoadAdTime whenever the init agent is present
        // and disabled; otherwise the delay is converted from seconds to milliseconds.
        MainThread.postDelayed(delayRunner, (baseInitAgent != null && !baseInitAgent.enabled) ? 2000L : delayLoadAdTime * 1000);
    }

    /**
     * The first switch compares hash codes only to narrow the candidates; equals then confirms the
     * exact string, so a different type that happens to share a hash gets -1 and falls to the
     * error report. Indices 6 and 10 share one feed-loading call, and several other indices also
     * reach the message agent through different load methods.
     */
    private void dispatchToAgent(String adType, AdParam adParam) {
        int index;
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(StringCipher.decode(new byte[]{}, 119)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(StringCipher.decode(new byte[]{}, 125)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(StringCipher.decode(new byte[]{}, 187)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 16)) ? 3 : -1;
                break;
            case 108417:
                index = adType.equals(StringCipher.decode(new byte[]{}, 165)) ? 4 : -1;
                break;
            case 3091780:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 99)) ? 5 : -1;
                break;
            case 3226745:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 67)) ? 6 : -1;
                break;
            case 112202875:
                index = adType.equals(StringCipher.decode(new byte[]{}, 166)) ? 7 : -1;
                break;
            case 115328330:
                index = adType.equals(StringCipher.decode(new byte[]{}, 60)) ? 8 : -1;
                break;
            case 433879839:
                index = adType.equals(StringCipher.decode(new byte[]{}, 192)) ? 9 : -1;
                break;
            case 797318756:
                index = adType.equals(StringCipher.decode(new byte[]{}, 213)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // A null agent makes the request a silent no-op with no error reported, unlike an
        // unrecognised type.
        switch (index) {
            case 0:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadMessageAd(adParam);
                    return;
                }
                return;
            case 1:
                if (this.baseBannerAgent != null) {
                    this.baseBannerAgent.loadBanner(adParam);
                    return;
                }
                return;
            case 2:
                if (this.baseInterstitialAgent != null) {
                    this.baseInterstitialAgent.loadInterstitial(adParam);
                    return;
                }
                return;
            case 3:
                if (this.baseSplashAgent != null) {
                    this.baseSplashAgent.loadSplash(adParam);
                    return;
                }
                return;
            case 4:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadInlineAd(adParam);
                    return;
                }
                return;
            case 5:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadStreamAd(adParam);
                    return;
                }
                return;
            case 6:
            case 10:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadFeedAd(adParam);
                    return;
                }
                return;
            case 7:
                if (this.baseRewardVideoAgent != null) {
                    this.baseRewardVideoAgent.loadVideo(adParam);
                    return;
                }
                return;
            case 8:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadScreenAd(adParam);
                    return;
                }
                return;
            case 9:
                if (this.baseInterstitialAgent != null) {
                    this.baseInterstitialAgent.loadNativeInterstitial(adParam);
                    return;
                }
                return;
            default:
                // Reached only for index -1, meaning the type matched no hash bucket or failed its
                // equals check.
                adParam.reportError("", StringCipher.decode(new byte[]{}, 85));
                return;
        }
    }

    /**
     * Subclasses must implement this; nothing in this class calls it.
     */
    public abstract void checkAD(AdParam adParam);

    /**
     * Every hash value shared with loadAD leads to the same agent field here, and three further
     * values map to the message agent. Instead of a type-specific method, the chosen agent is held
     * as AdEvent and receives the AdParam's code through reportCode.
     */
    public void clearTimeOutAd(AdParam adParam) {
        Logger.log(TAG, StringCipher.decode(new byte[]{}, 105) + adParam.getAdType());
        String adType = adParam.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -2143881299:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 241)) ? 0 : -1;
                break;
            case -1733298371:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 57)) ? 1 : -1;
                break;
            case -1396342996:
                index = adType.equals(StringCipher.decode(new byte[]{}, 210)) ? 2 : -1;
                break;
            case -985760068:
                index = adType.equals(StringCipher.decode(new byte[]{}, 170)) ? 3 : -1;
                break;
            case -895866265:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 247)) ? 4 : -1;
                break;
            case 108417:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 198)) ? 5 : -1;
                break;
            case 3091780:
                index = adType.equals(StringCipher.decode(new byte[]{}, 128)) ? 6 : -1;
                break;
            case 3226745:
                index = adType.equals(StringCipher.decode(new byte[]{}, 2)) ? 7 : -1;
                break;
            case 112202875:
                index = adType.equals(StringCipher.decode(new byte[]{}, 153)) ? 8 : -1;
                break;
            case 115328330:
                index = adType.equals(StringCipher.decode(new byte[]{}, 174)) ? 9 : -1;
                break;
            case 433879839:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 4)) ? 10 : -1;
                break;
            case 797318756:
                index = adType.equals(StringCipher.decode(new byte[]{}, 84)) ? 11 : -1;
                break;
            case 2027751386:
                index = adType.equals(StringCipher.decode(new byte[]{}, 159)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Declared as AdEvent so that one reportCode call at the end serves whichever agent field
        // was chosen; every branch returns early when its agent is null, so agent is non-null at
        // that call.
        AdEvent agent;
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                agent = this.baseMsgAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 2:
                agent = this.baseBannerAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 3:
            case 10:
                agent = this.baseInterstitialAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 4:
                agent = this.baseSplashAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 8:
                agent = this.baseRewardVideoAgent;
                if (agent == null) {
                    return;
                }
                break;
            // Handled apart from the group above, yet it selects the same message agent, so the
            // outcome is identical.
            case 9:
                agent = this.baseMsgAgent;
                if (agent == null) {
                    return;
                }
                break;
            default:
                adParam.reportError("", StringDecoder.decode(new byte[]{}, 209));
                return;
        }
        agent.reportCode(adParam.getCode());
    }

    /**
     * Recognises only five types, those routed to the banner, interstitial, splash and reward
     * video agents; every type that loadAD sends to the message agent has a different hash and so
     * ends in reportError here.
     */
    public void closeAD(AdParam adParam) {
        Logger.log(TAG, StringCipher.decode(new byte[]{}, 241) + adParam.getAdType());
        String adType = adParam.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -1396342996:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 156)) ? 0 : -1;
                break;
            case -985760068:
                index = adType.equals(StringCipher.decode(new byte[]{}, 204)) ? 1 : -1;
                break;
            case -895866265:
                index = adType.equals(StringCipher.decode(new byte[]{}, 13)) ? 2 : -1;
                break;
            case 112202875:
                index = adType.equals(StringCipher.decode(new byte[]{}, 89)) ? 3 : -1;
                break;
            case 433879839:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 213)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (this.baseBannerAgent != null) {
                    this.baseBannerAgent.closeBanner(adParam);
                    return;
                }
                return;
            case 1:
                if (this.baseInterstitialAgent != null) {
                    this.baseInterstitialAgent.closeInterstitial(adParam);
                    return;
                }
                return;
            case 2:
                if (this.baseSplashAgent != null) {
                    // The splash close call takes no AdParam, unlike the other close calls.
                    this.baseSplashAgent.closeSplash();
                    return;
                }
                return;
            case 3:
                if (this.baseRewardVideoAgent != null) {
                    this.baseRewardVideoAgent.closeVideo(adParam);
                    return;
                }
                return;
            case 4:
                if (this.baseInterstitialAgent != null) {
                    this.baseInterstitialAgent.closeNativeInterstitial(adParam);
                    return;
                }
                return;
            default:
                adParam.reportError("", StringDecoder.decode(new byte[]{}, 25));
                return;
        }
    }

    /**
     * Recognises the same five types as closeAD plus one more that is accepted without any action;
     * the AdHost is passed only to the banner and splash agents.
     */
    public void openAD(AdParam adParam, AdHost adHost) {
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 35) + adParam.getAdType());
        String adType = adParam.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 99)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 42)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 214)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(StringCipher.decode(new byte[]{}, 114)) ? 3 : -1;
                break;
            case 112202875:
                index = adType.equals(StringDecoder.decode(new byte[]{}, 163)) ? 4 : -1;
                break;
            case 433879839:
                index = adType.equals(StringCipher.decode(new byte[]{}, 53)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // Unlike the default branch, this returns without calling reportError, so the caller
            // gets neither a shown ad nor an error.
            case 0:
                // this type is recognised but has nothing to open
                return;
            case 1:
                if (this.baseBannerAgent != null) {
                    this.baseBannerAgent.showBanner(adParam, adHost);
                    return;
                }
                return;
            case 2:
                if (this.baseInterstitialAgent != null) {
                    this.baseInterstitialAgent.showInterstitial(adParam);
                    return;
                }
                return;
            case 3:
                if (this.baseSplashAgent != null) {
                    this.baseSplashAgent.showSplash(adParam, adHost);
                    return;
                }
                return;
            case 4:
                if (this.baseRewardVideoAgent != null) {
                    this.baseRewardVideoAgent.showVideo(adParam);
                    return;
                }
                return;
            case 5:
                if (this.baseInterstitialAgent != null) {
                    this.baseInterstitialAgent.showNativeInterstitial(adParam);
                    return;
                }
                return;
            default:
                adParam.reportError("", StringDecoder.decode(new byte[]{}, 42));
                return;
        }
    }

    /**
     * Before opening, the init agent is copied into the splash agent's listener field, so that
     * listener is the same object that gates loadAD; it becomes null when no init agent is set.
     * Without a splash agent only an error is logged and nothing is opened.
     */
    public void openSplash(String adProviderId, String adPositionId, String testAdProviderId, String testAdPositionId) {
        if (this.baseSplashAgent != null) {
            this.baseSplashAgent.listener = this.baseInitAgent;
            this.baseSplashAgent.openSplash(adProviderId, adPositionId, testAdProviderId, testAdPositionId);
            return;
        }
        Logger.logError(TAG, StringCipher.decode(new byte[]{}, 125));
    }

    /**
     * This and the lifecycle hooks below are empty by default; subclasses override only those they
     * need.
     */
    public void applicationAttachBaseContext(Application application, Context baseContext) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Default returns false and has no side effects.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void dispatchTouchEvent(MotionEvent motionEvent) {
    }

    /**
     * Default returns null, so callers must handle a missing native ad for any adapter that does
     * not override this.
     */
    public NativeAd getNativeAd(AdParam adParam) {
        return null;
    }
}
