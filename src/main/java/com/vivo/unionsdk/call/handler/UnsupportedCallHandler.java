/*
 * Handles any call the factory does not recognise by only logging an error that ends with the
 * call's name. No callback is invoked, so the caller never gets a result.
 */
package com.vivo.unionsdk.call.handler;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

/**
 * 不支持的调用的handler，只打印日志
 */
public class UnsupportedCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, SdkCall call) {
        LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 228), StringDecoder.decodeString(new byte[]{}, 247) + call.getCall());
    }
}
