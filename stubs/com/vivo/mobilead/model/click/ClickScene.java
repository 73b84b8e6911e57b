package com.vivo.mobilead.model.click;

/** Stand-in for the vivo ad SDK's click scene codes. */
public class ClickScene {
    public static final int WIDGET = 2;
}
