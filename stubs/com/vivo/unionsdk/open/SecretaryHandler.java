package com.vivo.unionsdk.open;

/** Stand-in for the union SDK secretary handler. */
public interface SecretaryHandler {
    void onMessageCountChanged(int count);

    void onSecretaryEnable(boolean enable, int reason);
}
