package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/** Stand-in for vivo's CallHandler: handles one kind of generic SdkCall on the client. */
public interface CallHandler {
    void handle(ISdkClient client, SdkCall call);
}
