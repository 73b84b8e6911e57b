package com.vivo.unionsdk.open;

/** Stand-in for the union SDK real-name callback. */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
