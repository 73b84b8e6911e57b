/*
 * Starts an update check through UpdateRequester and reacts to any reply that gets past the
 * requester's filters. A null reply is logged and dropped. Otherwise the file name is logged, and
 * the download and install through ApkInstaller start only while Wi-Fi is connected. Without Wi-Fi
 * the reply is simply dropped.
 */
package com.vivo.unionsdk.module.update.apk;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.plugin.update.apk.model.ApkUpdateInfo;
import com.vivo.unionsdk.apk.install.ApkInstaller;
import com.vivo.unionsdk.apk.install.UpdateRequester;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateDispatcher {

    /**
     * Delegates to dispatchLocal unchanged, so calling dispatch directly skips the Wi-Fi check
     * done in check.
     */
    public static void dispatch(Context context, ApkUpdateInfo updateInfo) {
        dispatchLocal(context, updateInfo);
    }

    private static void dispatchLocal(Context context, ApkUpdateInfo updateInfo) {
        ApkInstaller.downloadAndInstall(context, updateInfo);
    }

    public static void check(final Context context) {
        UpdateRequester.requestUpdate(context, new UpdateRequester.UpdateCallback() {
            @Override
            public void onResult(final ApkUpdateInfo info) {
                if (info == null) {
                    LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 90), EncodedStringDecoder.decodeString(new byte[]{}, 95));
                    return;
                }

                String msg = EncodedStringDecoder.decodeString(new byte[]{}, 225) + info.fileName;
                LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 100), msg);

                // The connection is checked when the reply arrives, not when the request is made;
                // a device that left Wi-Fi in between gets no download, and the shown code makes
                // no later attempt.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 125), StringDecoder.decodeString(new byte[]{}, 132));
                    dispatch(context, info);
                }
            }
        });
    }
}
