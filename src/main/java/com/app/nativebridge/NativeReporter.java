/*
 * Gates reporting on a value in the SDK's primary config. Each method reads a decoded key and
 * compares the result with a decoded constant. It goes ahead only when the config is missing or
 * the value differs. reportIfAllowed also requires SdkManager to be ready, then hands the data to
 * the native efvcOE and swallows any Throwable. reportUnlessBlocked enqueues the data on
 * ReportUploader and has no try block.
 */
package com.app.nativebridge;

import app.report2.SdkManager;
import app.config2.ReportUploader;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public class NativeReporter {
    public static void reportIfAllowed(int id, String data) {
        try {
            if (
                    SdkManager.sharedInstance().getPrimaryConfig() == null ||
                            !SdkManager.sharedInstance().getPrimaryConfig()
                                    .getValue(StringDecoder.decode(new byte[]{}, 239), "")
                                    .equals(EncodedStringDecoder.decodeString(new byte[]{}, 41))
            ){
                if (SdkManager.sharedInstance().isReady()) {
                    efvcOE(id, data);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportUnlessBlocked(int id, String data) {
        if (
                SdkManager.sharedInstance().getPrimaryConfig() == null ||
                        !SdkManager.sharedInstance().getPrimaryConfig()
                                .getValue(EncodedStringDecoder.decodeString(new byte[]{}, 179), "")
                                .equals(StringDecoder.decode(new byte[]{}, 230))
        ){
            ReportUploader.getDefault().enqueue(data);
        }
    }

    public static native void efvcOE(int id, String data);
}
