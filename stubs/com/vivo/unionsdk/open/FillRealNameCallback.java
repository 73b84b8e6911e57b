package com.vivo.unionsdk.open;

/** Stand-in for the union SDK real-name fill callback. */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
