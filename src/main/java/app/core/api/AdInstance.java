package app.core.api;

import app.ad.listener.AdTypedListener;
import app.core.model.AdListener;

/** The ad an AdCreator makes for a banner view. */
public interface AdInstance extends AdContainer {
    void setRefreshInterval(int seconds);

    void destroy();

    void onWindowFocusChanged(boolean hasWindowFocus);

    void load();

    void setAdListener(AdListener listener);

    void bind(AdTypedListener listener);
}
