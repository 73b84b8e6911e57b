package com.vivo.mobilead.model;

import com.vivo.mobilead.model.click.ClickScene;

/** Stand-in for the vivo ad SDK's ClickTypes: the click scene codes under their other name (the ad's view is an ad widget). */
public class ClickTypes {
    public interface Source {
        int AD_VIEW = ClickScene.WIDGET;
    }
}
