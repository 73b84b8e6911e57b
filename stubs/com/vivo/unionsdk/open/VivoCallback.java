package com.vivo.unionsdk.open;

/** Stand-in for the union SDK command callback. */
public interface VivoCallback {
    void onCallbackResult(String type, String result, String msg);
}
