package app.cdkey.ui;

import java.util.HashMap;

/** Holds the parameters that the launch intent's extras and deeplink gave for the ads. */
public class AdManager {
    public static final String HIDE_AD = "hide_ad";
    private static final AdManager instance = new AdManager();
    public HashMap<String, String> deeplinkParams = new HashMap<>();

    public interface SessionTracker {
    }

    public interface AdStateListener {
    }

    public interface AdCallback {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    /** 1 when the deeplink asks that no ad show as the app comes back to the front. */
    public int getHideAdFlag() {
        return "1".equals(deeplinkParams.get(HIDE_AD)) ? 1 : 0;
    }
}
