package com.vivo.mobilead.model;

import com.vivo.mobilead.model.click.ClickScene;

/** Stand-in for the vivo ad SDK's ClickSource: the click scene codes under their other name (a card is an ad widget). */
public class ClickSource {
    public interface Type {
        int CARD = ClickScene.WIDGET;
    }
}
