package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's AdMaterial2: an ad's main material (images, video and reward settings, click limit). */
public class AdMaterial2 extends AdMaterial {
    public boolean unlimited;
    public int count;

    public boolean isUnlimited() {
        return unlimited;
    }

    public int getCount() {
        return count;
    }
}
