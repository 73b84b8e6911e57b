package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Stand-in for vivo's PayInfoCallback: the order details the platform sends back. */
public interface PayInfoCallback {
    void onPayInfo(VivoPayInfo info);
}
