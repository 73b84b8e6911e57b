package com.reyun.solar.engine;

/** Stand-in for Reyun SolarEngine's init callback (not served by a registry): 0 is success. */
public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
