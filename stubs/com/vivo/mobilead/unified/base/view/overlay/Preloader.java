package com.vivo.mobilead.unified.base.view.overlay;

/** Stand-in for the vivo ad SDK's page preloader: the object an ad page reads its preload flag from. */
public class Preloader {
    public int flag;

    public void preload(int flag) {
        this.flag = flag;
    }
}
