package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's AdMaterial: one material of an ad (its text, page url, page data and action). */
public class AdMaterial {
    public String url, adsData;
    public boolean cookieAccess;

    public String getUrl() {
        return url;
    }

    public String getAdsData() {
        return adsData;
    }

    public boolean isCookieAccess() {
        return cookieAccess;
    }
}
