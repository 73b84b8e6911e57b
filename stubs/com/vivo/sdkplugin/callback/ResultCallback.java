package com.vivo.sdkplugin.callback;

/** Stand-in for vivo's ResultCallback: a result code from the platform. */
public interface ResultCallback {
    void onResult(int ret);
}
