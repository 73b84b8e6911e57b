/*
 * Holds one static listener that receives responses pushed up from native code through
 * dispatchResponse, and declares static native entry points for calling down into native code.
 * Callers register the listener with setListener before native code dispatches. Until then,
 * responses are dropped and only an error is logged.
 */
package com.telvirix;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.util.Log;

/**
 * JNI bridge for native code communication.
 */
public class NativeBridge {
    /**
     * Shared static slot. Replacing it redirects every later dispatch, and setting it to null
     * turns delivery off.
     */
    private static ResponseListener listener;

    public static void setListener(ResponseListener l) {
        listener = l;
    }

    public static void dispatchResponse(int msgId, String key, String value) {
        // Reads the field once into a local, so the null check and the call both use the same
        // listener even if setListener runs in between.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(msgId, key, value);
        } else {
            // With no listener the response is not queued or retried; it is only logged as an
            // error, with the tag and message produced by the decoders.
            Log.e(StringDecoder.decode(new byte[]{}, 134),
                  EncodedStringDecoder.decodeString(new byte[]{}, 109));
        }
    }

    public interface ResponseListener {
        void onResponse(int msgId, String key, String value);
    }

    /**
     * Implemented through JNI. Calling any of these before the matching native library is loaded
     * throws UnsatisfiedLinkError.
     */
    public static native void AeMwQM(String first, String second, float value);
    public static native void BNEWVk(String value);
    public static native void IwekSJ();
    public static native void JCrFvktqdWiTQQ(int value);
    public static native void KKclPpgDIYtcm(String first, String second, float value);
    public static native void LWAsxKJCTfqhRr(int first, String text, int second);
    public static native void MKyLzNJFpb();
    public static native void NQHoumiMY(String text, int count, float value);
    public static native void bcjoig();
    public static native void djonBRDDB(String text, int count, float value);
    public static native void gGtU(String value);
    public static native void gWvANp(String first, String second);
    public static native void psoRZF();
    public static native void quLIbp(String first, String second, String third, String fourth);
    public static native void tdStYzwSZrozQkN(String text, float value);
    public static native void wBWMbtwTpNSsAJiCbBP(String first, String second, String third, float value, String fourth, String fifth, String sixth);
    public static native void xmAASSQ(String text, int count, float value);
    public static native void ySvncNuEE(String first, String second, String third, String fourth);
    public static native void yUSivPyEYV();
    public static native void zkFIPpgLoBDwvmLTOitK();
}
