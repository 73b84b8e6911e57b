/*
 * Routes ad requests to per-kind agents through one shared instance. init builds the agents, ties
 * pause, resume and destroy to the foreground activity, and registers the SDK init callback; it
 * runs before loadAD, openAD, closeAD or the lifecycle calls, which use the agents without null
 * checks. Requests that arrive before the ad SDK has finished init are held, the splash in its own
 * field and the rest in a map by slot id, and are replayed once init completes. Each request's
 * platform string picks the agent for load, open and close through its own matching table.
 */
package ad.splash.vivo;

import ad.adapter.base.AdController;
import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import ad.adapter.base.SettingsStore;
import app.report2.SdkManager;
import app.util.Logger;
import app.ads.tasks.AdSdkInitializer;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class VivoAdDispatcher {
    private static VivoAdDispatcher mInstance;
    public static String TAG = StringDecoder.decode(new byte[]{}, 22);
    private final int RESUME = 1;
    /**
     * Splash request held while the SDK initialises; the init callback loads it and clears the
     * field, and a later held splash replaces an earlier one.
     */
    private AdParam splashParam;
    private BannerAdController bannerAgent;
    private FloatIconAdController iconAgent;
    private VivoNativeAdHelper nativeAgent;
    private VivoAdViewController nativeMsgAgent;
    private InterstitialAdController interstitialAgent;
    private VivoSplashAdLoader splashAgent;
    private AdViewHost videoAgent;
    /**
     * Non-splash requests held before init, by slot id, so a second request for the same slot
     * replaces the first; the init callback replays and empties the map.
     */
    private Map<String, AdParam> adParamMap = new HashMap<>();
    private boolean isFirstSplash = true;

    public VivoAdDispatcher() {
    }

    /**
     * Creates the one dispatcher on first use; init must still be called on it.
     */
    public static VivoAdDispatcher getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdDispatcher();
        }
        return mInstance;
    }

    /**
     * Creates every agent, which most other methods use without a null check, so this runs first.
     * Each call registers another lifecycle listener and replaces the init callback. It always
     * returns true.
     */
    public boolean init() {
        this.bannerAgent = new BannerAdController();
        this.nativeAgent = new VivoNativeAdHelper();
        this.nativeMsgAgent = new VivoAdViewController();
        this.iconAgent = new FloatIconAdController();
        this.splashAgent = new VivoSplashAdLoader();
        this.interstitialAgent = new InterstitialAdController();
        this.videoAgent = new AdViewHost();
        SdkManager.sharedInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            public void onActivityStarted(@NonNull Activity activity) {
            }

            public void onActivityResumed(@NonNull Activity activity) {
                // Only the activity that is in the foreground at that moment drives the agents, so
                // the lifecycles of other activities are ignored.
                if (SdkManager.sharedInstance().getForegroundActivity() == activity) {
                    VivoAdDispatcher.this.onResume();
                }
            }

            public void onActivityPaused(@NonNull Activity activity) {
                if (SdkManager.sharedInstance().getForegroundActivity() == activity) {
                    VivoAdDispatcher.this.onPause();
                }
            }

            public void onActivityStopped(@NonNull Activity activity) {
            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            // Passes destroy to the native and icon agents only.
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (SdkManager.sharedInstance().getForegroundActivity() == activity) {
                    VivoAdDispatcher.this.onDestroy();
                }
            }
        });
        // Once the SDK is ready, replay the pending splash and every ad queued before init.
        AdSdkInitializer.getInstance().setInitCallback(new AdSdkInitializer.InitCallback2() {
            @Override
            public void onInit() {
                // The held splash goes to the splash loader or to the message agent depending on
                // its platform, then is dropped so a second init does not reload it.
                if (VivoAdDispatcher.this.splashParam != null) {
                    if (TextUtils.equals(VivoAdDispatcher.this.splashParam.getPlatform(), StringDecoder.decode(new byte[]{}, 159))) {
                        VivoAdDispatcher.this.splashAgent.loadSplash(VivoAdDispatcher.this.splashParam.getSlotId(), VivoAdDispatcher.this.splashParam, null);
                    } else {
                        VivoAdDispatcher.this.nativeMsgAgent.loadMsg(VivoAdDispatcher.this.splashParam);
                    }
                    VivoAdDispatcher.this.splashParam = null;
                }
                // Each held request goes back through loadAD; clearing the map after the loop
                // rather than removing entries inside it keeps the iteration valid.
                for (Map.Entry<String, AdParam> entry : VivoAdDispatcher.this.adParamMap.entrySet()) {
                    AdParam adParam = entry.getValue();
                    if (adParam != null) {
                        VivoAdDispatcher.this.loadAD(adParam);
                    }
                }
                VivoAdDispatcher.this.adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Starts SDK init with the store's alternate value only when init has not already succeeded;
     * the result arrives through the callback set in init.
     */
    public void initSDK(SettingsStore store) {
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            AdSdkInitializer.getInstance().init(AdController.getInstance().getApplication(), store.getAlternateValue());
        }
    }

    /**
     * Builds a splash request from the given ids plus two fixed extra entries, then either holds
     * it and starts init, or sends it to the splash loader or the message agent by adType.
     */
    public void openSplash(String slotId, String appId, String platform, String adType) {
        HashMap<String, String> params = new HashMap<>();
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 197), slotId);
        params.put(StringDecoder.decode(new byte[]{}, 15), appId);
        params.put(StringDecoder.decode(new byte[]{}, 62), platform);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 86), adType);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 106));
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 98));
        AdParam param = new AdParam(params);
        // Before init the request is only held and init is started with this appId; the callback
        // later picks the agent by the request's platform, not by adType.
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            this.splashParam = param;
            AdSdkInitializer.getInstance().init(AdController.getInstance().getApplication(), appId);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 135))) {
            this.splashAgent.loadSplash(slotId, param, null);
        } else {
            // The message agent is created here if init has not created it.
            if (this.nativeMsgAgent == null) {
                this.nativeMsgAgent = new VivoAdViewController();
            }
            this.nativeMsgAgent.loadMsg(param);
        }
    }

    /**
     * Same routing for a prepared request; before init it also gets a fixed extra entry, and init
     * uses the request's own app id.
     */
    public void openSplash(AdParam param, String adType) {
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            this.splashParam = param;
            param.putExtra(EncodedStringDecoder.decodeString(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 137));
            AdSdkInitializer.getInstance().init(AdController.getInstance().getApplication(), param.getAppId());
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 135))) {
            this.splashAgent.loadSplash(param.getSlotId(), param, null);
        } else {
            this.nativeMsgAgent.loadMsg(param);
        }
    }

    /**
     * Null requests are ignored. Before init the request is held by slot id; after init, its
     * platform picks the agent that loads it.
     */
    public void loadAD(AdParam adParam) {
        if (adParam != null) {
            boolean isInit = AdSdkInitializer.getInstance().isInitSuccess();
            if (!isInit) {
                Log.i(EncodedStringDecoder.decodeString(new byte[]{}, 92), TAG + EncodedStringDecoder.decodeString(new byte[]{}, 185) + adParam.getPlatform());
                this.adParamMap.put(adParam.getSlotId(), adParam);
                return;
            }
            String adType = adParam.getPlatform();
            Log.i(EncodedStringDecoder.decodeString(new byte[]{}, 154), TAG + EncodedStringDecoder.decodeString(new byte[]{}, 79) + adType);
            // c starts at 65535, a value no case uses, so an unmatched platform falls to default
            // and loads nothing.
            char c = 65535;
            // The hash narrows the candidates and equals confirms the match, so a different string
            // with the same hash is not taken. For example, a platform hashing to 112202875 that
            // passes its equals check gets index 9 and loads through the video agent.
            switch (adType.hashCode()) {
                case -2143881299:
                    if (adType.equals(StringDecoder.decode(new byte[]{}, 27))) {
                        c = 4;
                        break;
                    }
                    break;
                case -1733298371:
                    if (adType.equals(StringDecoder.decode(new byte[]{}, 215))) {
                        c = 3;
                        break;
                    }
                    break;
                case -1643404568:
                    if (adType.equals(StringDecoder.decode(new byte[]{}, 123))) {
                        c = 6;
                        break;
                    }
                    break;
                case -1396342996:
                    if (adType.equals(StringDecoder.decode(new byte[]{}, 157))) {
                        c = 1;
                        break;
                    }
                    break;
                case -985760068:
                    if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 98))) {
                        c = 7;
                        break;
                    }
                    break;
                case -895866265:
                    if (adType.equals(StringDecoder.decode(new byte[]{}, 162))) {
                        c = 0;
                        break;
                    }
                    break;
                case 108417:
                    if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 103))) {
                        c = 2;
                        break;
                    }
                    break;
                case 3226745:
                    if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 255))) {
                        c = 11;
                        break;
                    }
                    break;
                case 112202875:
                    if (adType.equals(StringDecoder.decode(new byte[]{}, 205))) {
                        c = 9;
                        break;
                    }
                    break;
                case 115328330:
                    if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 203))) {
                        c = 5;
                        break;
                    }
                    break;
                case 433879839:
                    if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 114))) {
                        c = 8;
                        break;
                    }
                    break;
                case 2027751386:
                    if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 145))) {
                        c = 10;
                        break;
                    }
                    break;
            }
            // Several indexes share one agent: three platforms load through the native helper, two
            // through the message agent and two through the interstitial agent.
            switch (c) {
                case 0:
                    // This platform is not handed to an agent; the request prepares and starts
                    // itself.
                    adParam.prepare();
                    adParam.start();
                    return;
                case 1:
                    this.bannerAgent.loadBanner(adParam);
                    return;
                case 2:
                case 3:
                case 4:
                    this.nativeAgent.loadAD(adParam);
                    return;
                case 5:
                case 6:
                    this.nativeMsgAgent.loadMsg(adParam);
                    return;
                case 7:
                case 8:
                    this.interstitialAgent.loadAd(adParam);
                    return;
                case 9:
                    this.videoAgent.loadAd(adParam);
                    return;
                // A platform matched here loads nothing.
                case 10:
                    return;
                case 11:
                    this.iconAgent.loadIconAD(adParam);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Offers the request to every agent, since the dispatcher does not record which agent loaded
     * it.
     */
    public void clearTimeOutAd(AdParam adParam) {
        this.bannerAgent.clearTimeOutAd(adParam);
        this.splashAgent.clearTimeOutAd(adParam);
        this.nativeAgent.clearTimeOutAd(adParam);
        this.nativeMsgAgent.clearTimeOutAd(adParam);
        this.iconAgent.clearTimeOutAd(adParam);
        this.interstitialAgent.removeAd(adParam);
        this.videoAgent.removeCachedAd(adParam);
    }

    /**
     * Shows a loaded request by its platform. The splash platform goes to loadSplash with the host
     * rather than to a show method.
     */
    public void openAD(AdParam adParam, AdHost adHost) {
        String type = adParam.getPlatform();
        Log.i(StringDecoder.decode(new byte[]{}, 94), TAG + StringDecoder.decode(new byte[]{}, 195) + type + EncodedStringDecoder.decodeString(new byte[]{}, 242) + adParam.getId());
        // The hashes that load through the native helper in loadAD (-2143881299, -1733298371,
        // 108417) have no case here, so those requests leave c unmatched and nothing is shown for
        // them through this dispatcher.
        char c = 65535;
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(EncodedStringDecoder.decodeString(new byte[]{}, 75))) {
                    c = 1;
                    break;
                }
                break;
            case -1396342996:
                if (type.equals(EncodedStringDecoder.decodeString(new byte[]{}, 52))) {
                    c = 2;
                    break;
                }
                break;
            case -985760068:
                if (type.equals(EncodedStringDecoder.decodeString(new byte[]{}, 65))) {
                    c = 3;
                    break;
                }
                break;
            case -895866265:
                if (type.equals(StringDecoder.decode(new byte[]{}, 7))) {
                    c = 0;
                    break;
                }
                break;
            case 3226745:
                if (type.equals(EncodedStringDecoder.decodeString(new byte[]{}, 64))) {
                    c = 6;
                    break;
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 34))) {
                    c = 5;
                    break;
                }
                break;
            case 433879839:
                if (type.equals(EncodedStringDecoder.decodeString(new byte[]{}, 142))) {
                    c = 4;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                this.splashAgent.loadSplash(adParam.getSlotId(), adParam, adHost);
                return;
            case 1:
                this.nativeMsgAgent.openSplash(adParam, adHost);
                return;
            case 2:
                this.bannerAgent.openBanner(adParam, adHost);
                return;
            // Two platforms show through the interstitial agent.
            case 3:
            case 4:
                this.interstitialAgent.showAd(adParam, adHost);
                return;
            // The video agent keeps the played video for back handling and pause.
            case 5:
                this.videoAgent.showAd(adParam, adHost);
                return;
            case 6:
                this.iconAgent.openIconAd(adParam, adHost);
                return;
            default:
                return;
        }
    }

    /**
     * Banner, interstitial and video closes all end in releaseAd, which clears the request and
     * reports onClose on it; the icon close is left to its agent.
     */
    public void closeAD(AdParam adParam) {
        String adType = adParam.getPlatform();
        Log.i(EncodedStringDecoder.decodeString(new byte[]{}, 52), TAG + EncodedStringDecoder.decodeString(new byte[]{}, 211) + adType + EncodedStringDecoder.decodeString(new byte[]{}, 151) + adParam.getId());
        char c = 65535;
        switch (adType.hashCode()) {
            case -1396342996:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 90))) {
                    c = 0;
                    break;
                }
                break;
            case -985760068:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 28))) {
                    c = 1;
                    break;
                }
                break;
            case 112202875:
                if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 51))) {
                    c = 3;
                    break;
                }
                break;
            case 433879839:
                if (adType.equals(EncodedStringDecoder.decodeString(new byte[]{}, 166))) {
                    c = 2;
                    break;
                }
                break;
            case 3226745:
                if (adType.equals(StringDecoder.decode(new byte[]{}, 184))) {
                    c = 4;
                    break;
                }
                break;
        }
        // The nested tests form a chain over c: 0 goes to the banner, 1 and 2 to the interstitial,
        // 3 to the video, 4 to the icon, and anything else closes nothing.
        if (c == 0) {
            this.bannerAgent.closeBanner(adParam);
        } else if (c != 1) {
            if (c != 2) {
                if (c != 3) {
                    if (c == 4) {
                        this.iconAgent.closeIconAd(adParam);
                    }
                } else {
                    this.videoAgent.finishAd(adParam);
                }
            } else {
                this.interstitialAgent.releaseAd(adParam);
            }
        } else {
            this.interstitialAgent.releaseAd(adParam);
        }
    }

    /**
     * The message agent gets the touch first, and the banner agent is asked only when the message
     * agent does not claim it. The result is dropped, so callers cannot tell whether an ad was
     * hit.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (!this.nativeMsgAgent.dispatchTouchEvent(ev)) {
            this.bannerAgent.dispatchTouchEvent(ev);
        }
    }

    /**
     * Back counts as handled while the video agent holds a video, that is, from a successful video
     * show until its request is cleared.
     */
    public boolean onBackPressed() {
        return this.videoAgent.isAdPlayable();
    }

    /**
     * Pause and resume reach the video, splash, native and message agents; the banner, icon and
     * interstitial agents get neither.
     */
    public void onResume() {
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 119), TAG + EncodedStringDecoder.decodeString(new byte[]{}, 72));
        this.videoAgent.onResume();
        this.splashAgent.onResume();
        this.nativeAgent.onResume();
        this.nativeMsgAgent.onResume();
    }

    public void onPause() {
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 180), TAG + StringDecoder.decode(new byte[]{}, 189));
        this.videoAgent.onPause();
        this.splashAgent.onPause();
        this.nativeAgent.onPause();
        this.nativeMsgAgent.onPause();
    }

    /**
     * Only the native and icon agents are told; the others keep their loaded ads and views.
     */
    public void onDestroy() {
        this.nativeAgent.onDestroy();
        this.iconAgent.onDestroy();
    }
}
