package com.vivo.unionsdk.open;

/** Stand-in for the union SDK sign-pay callback. */
public interface SignPayResultCallback {
    void onSignPayResult(int code, String msg);
}
