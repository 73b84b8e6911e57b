package com.vivo.mobilead.unified.base.callback;

/** Stand-in for the vivo ad SDK's LightComponentsListener: the app side of an ad page's light components. */
public interface LightComponentsListener {
}
