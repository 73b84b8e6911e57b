package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's constants: the ad server's address is not in the app. */
public class Constants {
    public static final String AD_REQUEST_URL = "";
}
