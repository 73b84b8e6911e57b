package com.vivo.mobilead.network;

/** Stand-in for the vivo ad SDK's request result callback. */
public interface Callback2 {
    void onResult(Object result);
}
