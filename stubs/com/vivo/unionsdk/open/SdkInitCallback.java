package com.vivo.unionsdk.open;

/** Stand-in for the union SDK init-finished callback. */
public interface SdkInitCallback {
    void onInitFinished();
}
