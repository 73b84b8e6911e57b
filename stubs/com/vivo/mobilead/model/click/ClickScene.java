package com.vivo.mobilead.model.click;

/** Stand-in for the vivo ad SDK's click source: where on the ad a click was made. */
public enum ClickScene {
    WIDGET, AD_VIEW, CARD, CLICK
}
