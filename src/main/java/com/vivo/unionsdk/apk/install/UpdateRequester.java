/*
 * Collects device details and the locally stored update version into a parameter map, sends them
 * through DataLoader, and passes the response to the caller only when it passes three checks. The
 * inline DataParser turns the JSON reply into an ApkUpdateInfo. The inline DataLoadCallback then
 * drops the reply if the stored version is not older, if the file name is marked ignored in
 * UpdateStore, or if the reply is disabled. Only a reply that passes all three checks reaches
 * UpdateCallback.onResult. A failed load is only logged, so the caller hears nothing in that case.
 */
package com.vivo.unionsdk.apk.install;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.module.update.UpdateInfo;
import com.vivo.unionsdk.module.update.UpdateStore;
import com.vivo.unionsdk.plugin.update.apk.model.ApkUpdateInfo;
import com.vivo.unionsdk.report.DeviceInfoCollector;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequester {

    /**
     * Called only from the success path, after the version, ignore and enabled checks have all
     * passed; a failed or filtered request never calls it.
     */
    public interface UpdateCallback {
        void onResult(ApkUpdateInfo info);
    }

    public static void requestUpdate(final Context context, final UpdateCallback callback) {
        HashMap<String, String> params = new HashMap<>();

        // Every parameter below goes in under a key from the decoder helpers, and each value is
        // sent as a string.
        String uuid = DeviceInfoCollector.getInstance(context).getUuid();
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 203), uuid);

        String model = Device.getProductName();
        params.put(StringDecoder.decodeString(new byte[]{}, 60), model);

        String osName = StringDecoder.decodeString(new byte[]{}, 48);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 239), osName);

        String osVersion = android.os.Build.VERSION.RELEASE;
        params.put(StringDecoder.decodeString(new byte[]{}, 180), osVersion);

        String sdk = String.valueOf(android.os.Build.VERSION.SDK_INT);
        params.put(StringDecoder.decodeString(new byte[]{}, 120), sdk);

        String network = NetworkUnit.getConnectionType(context);
        params.put(StringDecoder.decodeString(new byte[]{}, 118), network);

        // The fixed number is sent as text, so the server receives the characters 4771 under this
        // key.
        String version = String.valueOf(4771);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 79), version);

        UpdateInfo localInfo = UpdateStore.getInstance(context).getUpdateInfo();
        // With nothing stored the server is told version 0; with a stored versionCode of 12 it is
        // told "12".
        String localVersionCode = String.valueOf(localInfo != null ? localInfo.versionCode : 0L);
        params.put(StringDecoder.decodeString(new byte[]{}, 247), localVersionCode);

        DataLoadCallback loadCallback = new DataLoadCallback() {

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                ApkUpdateInfo info = (ApkUpdateInfo) response;
                // A stored version at or above the server's is dropped; for example, stored 5
                // against server 5 is logged and ignored, while server 6 goes on to the ignore
                // check. With nothing stored, this check is skipped entirely.
                if (localInfo != null && localInfo.versionCode >= info.versionCode) {

                    LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 105), StringDecoder.decodeString(new byte[]{}, 179));

                } else if (UpdateStore.getInstance(context).isIgnored(info.fileName)) {

                    String msg = EncodedStringDecoder.decodeString(new byte[]{}, 232) + info.fileName;
                    LOG.d(StringDecoder.decodeString(new byte[]{}, 253), msg);

                } else if (info.enabled) {
                    // This is reached only for a newer, non-ignored, enabled reply, and it is the
                    // only place the caller's callback is invoked.
                    callback.onResult(info);
                } else {
                    LOG.d(StringDecoder.decodeString(new byte[]{}, 184), StringDecoder.decodeString(new byte[]{}, 22));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // The error is logged and nothing else happens, so there is no retry and no
                // callback to the caller.
                LOG.e(StringDecoder.decodeString(new byte[]{}, 141), EncodedStringDecoder.decodeString(new byte[]{}, 82));
            }

        };

        DataParser parser = new DataParser() {

            @Override
            public DataResponse parseData(JSONObject json) {
                ApkUpdateInfo info = new ApkUpdateInfo();
                // A missing body still yields an object, marked disabled, so the success
                // callback's last branch logs it rather than handing it on.
                if (json == null) {
                    info.enabled = false;
                    return info;
                }

                info.enabled = JsonParser.getBoolean(json, EncodedStringDecoder.decodeString(new byte[]{}, 97));
                info.fileName = JsonParser.getString(json, EncodedStringDecoder.decodeString(new byte[]{}, 222));
                info.versionCode = JsonParser.getInt(json, StringDecoder.decodeString(new byte[]{}, 33));
                info.url = JsonParser.getString(json, EncodedStringDecoder.decodeString(new byte[]{}, 217));
                JsonParser.getLong(json, EncodedStringDecoder.decodeString(new byte[]{}, 156));
                info.md5 = JsonParser.getString(json, StringDecoder.decodeString(new byte[]{}, 171));
                return info;
            }
        };

        // The success callback casts its response to ApkUpdateInfo, which matches the type this
        // parser builds for both null and non-null JSON.
        DataLoader.load(EncodedStringDecoder.decodeString(new byte[]{}, 30), params, loadCallback, parser);
    }
}
