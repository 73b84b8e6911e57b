package ad.adapter.base;

import ad.nativead.NativeAdData;
import ad.splash.vivo.VivoAdDispatcher;
import app.report2.SdkManager;
import app.util.Logger;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dispatcher between the game's ad slots and the ad manager: it keeps the requests the game caches, loads the
 * ads of the slots the game registers, shows, hides and closes them in an ad layer over the current activity (a
 * loaded native ad in the app's own views, through NativeAdProxy), and answers the game's queries about them.
 */
public class AdController {
    public static final String TAG = "AdController";
    private static AdController instance;

    public final Map<Integer, AdParam> adParams = new LinkedHashMap<>();
    public final List<String> registeredSlots = new ArrayList<>();
    public final Map<String, Boolean> mutedSlots = new LinkedHashMap<>();
    public String appId = "";
    private int visibleFlag = 0;
    private boolean paused = false;

    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public Application getApplication() {
        return SdkManager.sharedInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return SdkManager.sharedInstance().getCurrentActivity();
    }

    /** Stores the ads of a request; the ad SDK starts with the request's app id. */
    public boolean enqueueRequest(SettingsStore store) {
        appId = store.getAlternateValue();
        for (AdParam param : store.getAdParams()) {
            AdParam old = adParams.get(param.getId());
            if (old != null) {
                old.updateFrom(param);
            } else {
                adParams.put(param.getId(), param);
            }
        }
        VivoAdDispatcher.getInstance().initSDK(store);
        return true;
    }

    /** The game names a slot it will show: its ads are loaded now. */
    public void registerAd(String slot) {
        if (!registeredSlots.contains(slot)) {
            registeredSlots.add(slot);
        }
        for (AdParam param : getAdParamsList(slot)) {
            VivoAdDispatcher.getInstance().loadAD(param);
        }
    }

    public List<AdParam> getAdParamsList(String slot) {
        List<AdParam> list = new ArrayList<>();
        for (AdParam param : adParams.values()) {
            if (param.getSlotId().equals(slot)) {
                list.add(param);
            }
        }
        return list;
    }

    public AdParam getAdParamById(int id) {
        return adParams.get(id);
    }

    public void showAd(String slot) {
        for (AdParam param : getAdParamsList(slot)) {
            Logger.logInfo(TAG, param.getLogPrefix() + "show");
            if (param.nativeAd != null) {
                NativeAdProxy.getInstance().dispatchAd(param, getAdHost(param));
            } else {
                VivoAdDispatcher.getInstance().openAD(param, getAdHost(param));
            }
        }
        visibleFlag = 1;
        getAdLayoutByTag(slot).setVisibility(View.VISIBLE);
    }

    public void closeAd(String slot) {
        for (AdParam param : getAdParamsList(slot)) {
            if (param.nativeAd != null) {
                NativeAdProxy.getInstance().closeAdById(param.getId());
            } else {
                VivoAdDispatcher.getInstance().closeAD(param);
            }
        }
        getAdLayoutByTag(slot).removeAllViews();
        visibleFlag = 0;
    }

    /** Drops the slot's loaded ads, so that the next show loads them anew. */
    public void clearAd(String slot) {
        for (AdParam param : getAdParamsList(slot)) {
            VivoAdDispatcher.getInstance().clearTimeOutAd(param);
            param.prepare();
        }
    }

    public void hideAd(String slot) {
        getAdLayoutByTag(slot).setVisibility(View.GONE);
        visibleFlag = 0;
    }

    /** The game's check that a slot has a loaded ad: the answer goes to the ad manager's listeners. */
    public void checkAd(String slot) {
        for (AdParam param : getAdParamsList(slot)) {
            AppOpenAdManager.getManager().notifyAdResult(param);
        }
    }

    public void updateAdState(String slot, boolean muted, int state) {
        mutedSlots.put(slot, muted);
        getAdLayoutByTag(slot).setVisibility(state == 0 ? View.VISIBLE : View.GONE);
    }

    public boolean isMuted(String slot) {
        return Boolean.TRUE.equals(mutedSlots.get(slot));
    }

    public void onAdEvent(String slot, int visibly) {
        getAdLayoutByTag(slot).setVisibility(visibly == 1 ? View.VISIBLE : View.INVISIBLE);
        visibleFlag = visibly;
    }

    public int getVisibleFlag() {
        return visibleFlag;
    }

    /** The height, in pixels, of what the ad layer shows for a slot type (0 when it shows nothing). */
    public int getAdHeight(int slotType) {
        Activity activity = getCurrentActivity();
        if (activity == null || visibleFlag == 0) {
            return 0;
        }
        ViewGroup layer = getAdLayoutByTag(String.valueOf(slotType));
        return layer.getChildCount() == 0 ? 0 : layer.getChildAt(0).getHeight();
    }

    /** The ad layer with this tag over the current activity's content, made on first use. */
    public ViewGroup getAdLayoutByTag(String tag) {
        Activity activity = getCurrentActivity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layer = content.findViewWithTag(TAG + tag);
        if (layer == null) {
            layer = new FrameLayout(activity);
            layer.setTag(TAG + tag);
            content.addView(layer, new ViewGroup.LayoutParams(-1, -1));
        }
        return (ViewGroup) layer;
    }

    public AdHost getAdHost(final AdParam param) {
        return new AdHostContainer() {
            @Override
            public void addADView(View view, String packageName) {
                getParent().addView(view);
            }

            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }

            @Override
            public ViewGroup getParent() {
                return getAdLayoutByTag(param.getSlotId());
            }
        };
    }

    public void showAdInView(View view, String tag) {
        getAdLayoutByTag(tag).addView(view);
    }

    public NativeAdData getNativeData(AdParam param) {
        return (NativeAdData) param.nativeAd;
    }

    /** pauseAds: the ad layers stop showing while the game is paused. */
    public void pauseAdLayouts(boolean pause) {
        paused = pause;
        for (String slot : registeredSlots) {
            getAdLayoutByTag(slot).setVisibility(pause ? View.GONE : View.VISIBLE);
        }
    }

    /** releaseAds: the ad layers show again. */
    public void showAdViews() {
        pauseAdLayouts(false);
    }

    public boolean isPaused() {
        return paused;
    }
}
