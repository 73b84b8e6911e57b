/*
 * Makes sure a URL's content is in the disk cache, downloading it through requestWithRetry with 3
 * when DiskCache does not already hold it. It returns 0 on success and 1 on failure and reports
 * the same outcome to the optional StatusListener.
 */
package com.vivo.mobilead.network;

import app.util.crypto.StringDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.antifraud.util.LogUtil;

import java.util.concurrent.Callable;

public class UrlCheckTask implements Callable<Integer> {

    private String url;
    private StatusListener callback;

    public UrlCheckTask(String posID, String url, StatusListener callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        // A null URL fails at once with code 402122 without touching the cache.
        if (url == null) {
            if (callback != null) {
                callback.onFailure(new AdError(402122, StringDecoder.decode(new byte[]{}, 193), null, null));
            }
            return 1;
        }
        boolean containsPrimary = DiskCache.getInstance().containsPrimary(url);
        LogUtil.info(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 111) + containsPrimary);
        // Already cached: nothing to download
        if (containsPrimary) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        } else {
            // Success is reported only after requestWithRetry returns without a RequestException.
            // Other exceptions propagate out of call() without any callback.
            ResponseCacheRequest request = new ResponseCacheRequest(url, null);
            HttpRequest httpRequest = new HttpRequest(request);
            try {
                httpRequest.requestWithRetry(3);
            } catch (RequestException e) {
                if (callback != null) {
                    callback.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
                }
                return 1;
            }
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }
    }
}
