package com.vivo.mobilead.model.click;

/** Stand-in for the vivo ad SDK's ClickSource: the click source under its other name. */
public interface ClickSource {
    ClickScene WIDGET = ClickScene.WIDGET;
}
