/*
 * Network request that records a response's size and writes its body to DiskCache, keyed by the
 * request URL. parse first takes contentLength from the bytes the stream reports as available. If
 * that gives 0, it falls back to a response header, and only then passes the stream to the disk
 * cache. All of this runs under one static lock, so parses from any instance run one at a time.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class ResponseCacheRequest extends NetRequest<ResponseCacheRequest.ResponseInfo> {
    /**
     * A shared empty array used only as the monitor for parse.
     */
    private static byte[] lock = new byte[0];

    private String url;

    public ResponseCacheRequest(String url, Callback2 callback) {
        super(1, url, callback);
        this.url = url;
    }

    @Override
    public ResponseInfo parse(NetResponse response) {
        synchronized (lock) {
            ResponseInfo info = new ResponseInfo();
            if (response != null) {
                try {
                    InputStream stream = response.stream;
                    if (stream != null) {
                        // available() counts only the bytes readable without blocking, so it can
                        // be smaller than the body; an IOException leaves the length at 0.
                        info.contentLength = stream.available();
                    }
                } catch (IOException e) {
                }
            }
            try {
                // The header is read only while the count is still 0. A non-numeric value makes
                // parseLong throw, and the catch leaves the length at 0.
                if (info.contentLength == 0L
                        && response != null
                        && null != response.headers
                        && response.headers.containsKey(EncodedStringDecoder.decodeString(new byte[]{}, 17))
                ) {
                    String size = response.headers.get(EncodedStringDecoder.decodeString(new byte[]{}, 105));
                    if (!TextUtils.isEmpty(size)) {
                        info.contentLength = Long.parseLong(size);
                    }
                }
            } catch (Exception e) {
            }
            // The stream goes to the cache after the size is read; ResponseInfo carries only the
            // length, not the body.
            if (response != null && response.stream != null) {
                DiskCache.getInstance().saveFile(url, response.stream);
            }
            return info;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class ResponseInfo {
        public long contentLength;
    }
}
