package com.vivo.mobilead.model;

import com.vivo.mobilead.model.click.ClickScene;

/** Stand-in for the vivo ad SDK's ClickConstants: the click scene codes under their other name (a card's click is a widget click). */
public class ClickConstants {
    public interface ClickSource {
        int CLICK = ClickScene.WIDGET;
    }
}
