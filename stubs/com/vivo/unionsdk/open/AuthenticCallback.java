package com.vivo.unionsdk.open;

/** Stand-in for the union SDK plugin authentication callback. */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int code);
}
