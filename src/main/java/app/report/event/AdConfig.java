package app.report.event;

import ad.sdk.core.api.impl.response.AliPayManager;

/** The ad fields an event reports. */
public class AdConfig {
    public String adUnitId;
    public int adType;
    public Boolean cached;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getAdType() {
        return adType;
    }

    public void setCached(Boolean cached) {
        this.cached = cached;
    }

    /** The config of a loaded splash ad: its key is the ad unit. */
    public static AdConfig fromOptions(AliPayManager options) {
        AdConfig config = new AdConfig();
        if (options != null) config.setAdUnitId(options.getKeyName());
        return config;
    }
}
