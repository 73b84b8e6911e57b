package com.vivo.unionsdk.open;

/** Stand-in for the union SDK pay callback. */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
