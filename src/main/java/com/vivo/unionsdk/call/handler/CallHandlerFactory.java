/*
 * Picks the handler for an SdkCall by its call name: one decoded name gets RealNameCallHandler,
 * and any other name gets UnsupportedCallHandler.
 */
package com.vivo.unionsdk.call.handler;

import app.util.crypto.StringDecoder;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {
    public static CallHandler create(SdkCall sdkCall) {
        String call = sdkCall.getCall();
        // A new handler is built on each request, and getCall() must not be null because equals is
        // invoked on it.
        if (call.equals(StringDecoder.decodeString(new byte[]{}, 224))) {
            return new RealNameCallHandler();
        } else {
            return new UnsupportedCallHandler();
        }
    }

}
