package com.vivo.unionsdk.open;

/** Stand-in for the union SDK vibrate-status callback. */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
