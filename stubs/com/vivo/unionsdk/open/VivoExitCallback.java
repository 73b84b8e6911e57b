package com.vivo.unionsdk.open;

/** Stand-in for the union SDK exit callback. */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
