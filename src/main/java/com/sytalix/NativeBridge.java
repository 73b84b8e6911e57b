/*
 * Declares static native methods, implemented outside Java, together with one static callback slot
 * through which responses come back. Callers register a ResponseListener with setResponseListener.
 * dispatchResponse forwards each response to whichever listener is current, or logs an error and
 * drops the response when none is set.
 */
package com.sytalix;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.util.Log;

public class NativeBridge {
    public static native void mnNsNFub(String gamename, String versioncode, String channel);
    public static native void YoyZdsbyYcxOImWuP(String device_id);
    public static native void UoHdZBBKbDsqvkYw(int width, int height);
    public static native void ISqh(int userId, int advertisingId);
    public static native void AZugG(String adType);
    public static native void SuqpYjVCcPsChGoTtdDh(String adPosId, String openId, String param);
    public static native void qWtsVjNMYgEiLge(String orderNo);
    public static native void DnRLzrQkcAnpkVfqNPb(int exitType);

    public interface ResponseListener {
        void onResponse(int requestId, String type, String responseMessage);
    }

    /**
     * Only one listener is held: a later setResponseListener replaces the earlier one, and passing
     * null clears it.
     */
    private static ResponseListener responseListener;

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public static void dispatchResponse(int requestId, String type, String responseMessage) {
        // Reading the field once into a local means the null check and the call use the same
        // listener even if another thread replaces it in between.
        ResponseListener listener = responseListener;
        if (listener != null) {
            listener.onResponse(requestId, type, responseMessage);
        } else {
            Log.e(EncodedStringDecoder.decodeString(new byte[]{}, 136),
                StringDecoder.decode(new byte[]{}, 38));
        }
    }
}
