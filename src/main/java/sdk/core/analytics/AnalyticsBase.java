package sdk.core.analytics;

import app.sdk.plugin.EventPlugin;

/** The hub's plugin base (EventPlugin) under the name the DN adapter extends, with its debug switch. */
public abstract class AnalyticsBase extends EventPlugin {
    public void setDebugMode(boolean debug) {}
}
