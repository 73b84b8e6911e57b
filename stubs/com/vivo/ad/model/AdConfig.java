package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's AdConfig: an ad's display settings. */
public class AdConfig {
    public boolean cookieAccess;

    public boolean isCookieAccess() {
        return cookieAccess;
    }
}
