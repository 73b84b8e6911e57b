package com.vivo.unionsdk.open.template;

import java.util.Map;

/** Stand-in for the union SDK generic call's result callback. */
public interface SdkCallback {
    void onSdkResult(Map<String, String> result);
}
