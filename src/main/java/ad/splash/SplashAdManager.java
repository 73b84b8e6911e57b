package ad.splash;

import ad.adapter.base.AppOpenAdManager;

/** Starts the splash (app-open) ads once promos are on. */
public class SplashAdManager {
    public static final String logTag = "SplashAdManager";

    public void init() {
        AppOpenAdManager.getManager().init();
    }
}
