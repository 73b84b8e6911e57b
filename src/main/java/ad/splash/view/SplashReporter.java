/*
 * Static helpers that turn a SplashState into report events through EventSender: the show state,
 * an exposure with a bucketed load count, and errors with or without a status code. Each helper
 * returns at once on a null state.
 */
package ad.splash.view;

import app.report.event.AdConfig;
import app.report.event.EventSender;

/**
 * SplashReporter — 开屏广告事件上报
 */
public class SplashReporter {
    public static void reportState(SplashState state) {
        if (state == null) return;
        // Codes: 1 for portrait and 2 otherwise; 11 for full screen and 10 otherwise.
        int ctrl = state.portrait ? 1 : 2;
        int otherCtrl = state.fullScreen ? 11 : 10;
        EventSender.sendFull(1401000, state.getConfig(), otherCtrl, ctrl, null);
    }

    public static void reportExposure(SplashState state, int adType, boolean direct) {
        if (state == null) return;
        // 每 500 一档，最多 20 档
        int timeoutNum = Math.min(state.loadCount / 500, 20);
        AdConfig info = state.getConfig();
        EventSender.sendFull(1010062, info, adType, timeoutNum, null);
        int id = direct ? 1 : 2;
        EventSender.sendFull(1013022, info, id, timeoutNum, null);
    }

    /**
     * A null status code sends 1401002 with no code; any other code is sent with 1401001. The
     * cached flag is copied onto the config only when it has been set.
     */
    public static void reportError(SplashState state, Integer statusCode) {
        if (state == null) return;
        int screenType = state.fullScreen ? 11 : 10;
        AdConfig config = AdConfig.fromOptions(state.getOptions());
        Boolean cached = state.cachedFlag.get();
        if (null != cached) {
            config.setCached(cached);
        }

        if (statusCode == null) {
            EventSender.sendWithTypeId(1401002, config, screenType);
        } else {
            EventSender.sendFull(1401001, config, screenType, statusCode, null);
        }
    }

}
