/*
 * Serves a real-name query by asking the ISdkClient for real-name info and turning each callback
 * outcome into a string map handed to the call's own SdkCallback.
 */
package com.vivo.unionsdk.call.handler;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The call's context is cast to Activity, so a call made with any other Context fails here
        // with ClassCastException.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isVerified, int age) {
                Map<String, String> sdkResult = new HashMap<>();
                // The success map holds three string entries: a flag set to true, the verified
                // flag and the age. For example, verified true with age 18 gives "true" and "18".
                sdkResult.put(EncodedStringDecoder.decodeString(new byte[]{}, 204), String.valueOf(true));
                sdkResult.put(StringDecoder.decodeString(new byte[]{}, 124), String.valueOf(isVerified));
                sdkResult.put(EncodedStringDecoder.decodeString(new byte[]{}, 150), String.valueOf(age));
                call.getCallback().onSdkResult(sdkResult);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> sdkResult = new HashMap<>();
                // The failure map has a single entry set to true and carries neither a verified
                // flag nor an age.
                sdkResult.put(EncodedStringDecoder.decodeString(new byte[]{}, 53), String.valueOf(true));

                call.getCallback().onSdkResult(sdkResult);
            }
        });
    }
}
