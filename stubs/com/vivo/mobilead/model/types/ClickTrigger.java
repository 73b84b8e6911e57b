package com.vivo.mobilead.model.types;

/** Stand-in for the vivo ad SDK's click trigger codes. */
public class ClickTrigger {
    public static final int BACKGROUND = 1;
}
