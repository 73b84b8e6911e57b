package com.vivo.ad.endcard.view.constants;

/** Stand-in for the vivo ad SDK's exposure types: where an ad's view is shown. */
public class ExposureType {
    public static final int END_CARD = 2;
}
