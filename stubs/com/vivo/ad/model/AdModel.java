package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's AdModel: one ad as the server describes it; whoever builds the ad fills the fields. */
public class AdModel {
    public AdMaterial2 material;
    public AdMaterial webMaterial;
    public AdConfig adConfig;

    public AdMaterial2 getMaterial() { return material; }
    public AdMaterial getWebMaterial() { return webMaterial; }
    public AdConfig getAdConfig() { return adConfig; }
    public AdConfig getWebConfig() { return adConfig; }
    public AdConfig getClientConfig() { return adConfig; }
}
