package ad.adapter.base;

import ad.splash.vivo.VivoAdDispatcher;
import app.util.Logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad module's manager: it starts the ad manager with the app, follows the activities, hands the game's ad
 * requests on, and delivers each ad's result to the listeners the program sets.
 */
public class AppOpenAdManager {
    public static final String TAG = "AppOpenAdManager";
    private static AppOpenAdManager manager;

    /** Hears each ad result: the slot (-1 for a state change the SDK reports), its JSON and the ad. */
    public interface AdResultListener {
        void onAdResult(int slot, String data, AdParam adParam);
    }

    public final List<AdResultListener> listeners = new ArrayList<>();
    public boolean initialized = false;
    public int adState = 0;
    public int fullScreen = 0;
    public Activity activity;

    public static AppOpenAdManager getManager() {
        if (manager == null) {
            manager = new AppOpenAdManager();
        }
        return manager;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Logger.logInfo(TAG, "init");
        VivoAdDispatcher.getInstance().init();
    }

    public void addListener(AdResultListener listener) {
        listeners.add(listener);
    }

    public void deliverAdToListeners(int slot, String data, AdParam adParam) {
        for (AdResultListener listener : new ArrayList<>(listeners)) {
            listener.onAdResult(slot, data, adParam);
        }
    }

    public void notifyAdResult(AdParam adParam) {
        deliverAdToListeners(-1, adParam.toJson(), adParam);
    }

    /** A JSON request of the game: it is stored and its slots are registered. */
    public void requestAdSimple(String data) {
        SettingsStore store = new SettingsStore();
        if (store.loadConfig(data) && AdController.getInstance().enqueueRequest(store)) {
            for (AdParam param : store.getAdParams()) {
                AdController.getInstance().registerAd(param.getSlotId());
            }
        }
    }

    /** The game's layout state: whether ads may show (0) or not, and whether the game is full screen. */
    public void notifyAdState(int state, int isFullScreen) {
        adState = state;
        fullScreen = isFullScreen;
        AdController.getInstance().pauseAdLayouts(state != 0);
    }

    public void onAppForegrounded() {
        Logger.logInfo(TAG, "foreground");
        AdController.getInstance().showAdViews();
    }

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void applicationOnCreate(Application app) {
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
        this.activity = activity;
    }
}
