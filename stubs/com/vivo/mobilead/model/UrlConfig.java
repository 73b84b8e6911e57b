package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's server addresses, set from the SDK's config; none is in the app. */
public class UrlConfig {
    public static String adRequestUrl = "";
}
