package com.vivo.mobilead.model.click;

/** Stand-in for the vivo ad SDK's ClickSource: the click scene codes under their other name. */
public interface ClickSource {
    int WIDGET = ClickScene.WIDGET;
}
