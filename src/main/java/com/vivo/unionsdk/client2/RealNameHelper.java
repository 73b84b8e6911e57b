/*
 * Runs a real-name query through the SdkCall channel and turns the string map it gets back into
 * VivoRealNameInfoCallback calls.
 */
package com.vivo.unionsdk.client2;

import app.util.crypto.EncodedStringDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameHelper {
    public static void queryRealName(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> sdkResult) {
                // A missing or unreadable success flag, with false passed as the fallback, leads
                // to the failure branch.
                boolean success = Helpers.stringToBoolean(sdkResult.get(EncodedStringDecoder.decodeString(new byte[]{}, 143)), false);
                if (success) {
                    boolean isReal = Helpers.stringToBoolean(sdkResult.get(EncodedStringDecoder.decodeString(new byte[]{}, 133)), false);
                    // Age falls back to 0 when absent. For example, a map with flag "true",
                    // verified "true" and age "18" gives onGetRealNameInfoSucc(true, 18).
                    int age = Helpers.stringToInt(sdkResult.get(EncodedStringDecoder.decodeString(new byte[]{}, 55)), 0);
                    callback.onGetRealNameInfoSucc(isReal, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The activity goes in as the call's context, which RealNameCallHandler casts to Activity.
        SdkCall.newCall(EncodedStringDecoder.decodeString(new byte[]{}, 145))
                .withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }
}
