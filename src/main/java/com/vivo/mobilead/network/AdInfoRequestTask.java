/*
 * Fetches one ad as a Callable: the constructor packs the JSON payload and a creation timestamp
 * into headers for a request parsed by AdInfoParser, and call() executes it, hands the result or
 * error to the optional callback and returns the AdInfo or null.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;

import com.vivo.mobilead.json.AdInfoParser;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.util.ClickReporter;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class AdInfoRequestTask implements Callable<AdInfo> {
    private RequestCallback callback;

    private ParsedRequest request;

    public AdInfoRequestTask(String json, RequestCallback callback) {
        this.callback = callback;

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(EncodedStringDecoder.decodeString(new byte[]{}, 117), json);
        // Taken at construction, not when call() runs, so a queued task sends its creation time.
        String timestamp = String.valueOf(ClickReporter.getTimestamp());
        headers.put(EncodedStringDecoder.decodeString(new byte[]{}, 43), timestamp);

        request = new ParsedRequest(2, Constants.AD_REQUEST_URL, headers, null, new AdInfoParser());
    }

    @Override
    public AdInfo call() throws Exception {
        HttpRequest req = new HttpRequest(request);
        AdInfo adInfo;
        try {
            adInfo = (AdInfo) req.execute();
            if (callback != null) {
                callback.onSuccess(adInfo);
            }
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(e.getCode(), e.getErrorMessage());
            }
            return null;
        }
        return adInfo;
    }
}
