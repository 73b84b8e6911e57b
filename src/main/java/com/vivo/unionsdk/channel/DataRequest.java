/*
 * Asks the server whether a package's channel is allowed and reduces the reply to an integer code
 * plus an optional message. The parser below turns the JSON into a ChannelResponse, and the load
 * callback maps the outcome: 1 allowed, 0 not allowed, -1 load failure with no error or error code
 * 0, and -2 for any other load failure or a reply the server marks unsuccessful.
 */
package com.vivo.unionsdk.channel;

import app.util.crypto.EncodedStringDecoder;

import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requester for information from server about channel
 */
 public class DataRequest {

    /**
     * @param packageName 包名
     * @param channel     渠道号
     * @param callback    返回结果
     */
    public static void requestData(String packageName, String channel,
                                   final ChannelInfoManager.ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The request sends only these two values, the channel and the package name, under their
        // own keys.
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 192), channel);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 149), packageName);

        DataLoadCallback cb = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // A null error and code 0 are grouped as -1 with no message; a nonzero code, e.g.
                // 500, becomes -2.
                if (error == null || error.getCode() == 0) {
                    callback.onResult(-1, null);
                } else {
                    callback.onResult(-2, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(DataResponse data) {
                // The cast holds because DataLoader is handed the parser below, which only builds
                // ChannelResponse objects.
                ChannelResponse response = (ChannelResponse) data;
                if (response.isSuccess()) {
                    // The allowed flag counts only after isSuccess; an unsuccessful reply gives -2
                    // whatever the flag says, though its message is still passed on.
                    int result = response.isAllowed() ? 1 : 0;
                    callback.onResult(result, response.getMessage());
                } else {
                    callback.onResult(-2,
                                      response.getMessage());
                }
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject jObject) {
                ChannelResponse response = new ChannelResponse();
                response.setCode(JsonParser.getInt(jObject,
                                                   EncodedStringDecoder.decodeString(new byte[]{}, 92)));
                response.setMessage(JsonParser.getString(jObject,
                                                         EncodedStringDecoder.decodeString(new byte[]{}, 85)));
                response.setAllowed(JsonParser.getBoolean(jObject,
                                                          EncodedStringDecoder.decodeString(new byte[]{}, 35))
                                              .booleanValue());
                return response;
            }
        };

        // DataLoader drives the request: it calls parser.parseData on the reply and then one of
        // cb's methods.
        DataLoader.load(EncodedStringDecoder.decodeString(new byte[]{}, 235), params, cb, parser);
    }
}
