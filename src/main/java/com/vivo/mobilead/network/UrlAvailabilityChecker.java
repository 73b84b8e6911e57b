/*
 * Checks whether a URL answers by opening a connection and reading only the status code. When an
 * app Context exists and NetworkUtils reports a restricted network, it skips the network entirely
 * and returns false. HTTPS connections get the SSL factory from HttpUtils before use, and any
 * opened connection is disconnected afterward whatever the outcome.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.DeviceConfig;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlAvailabilityChecker extends BaseRequest {

    /**
     * Returns true only for status 200 through 399; any exception is logged and yields false
     * rather than being thrown. For example, a 302 counts as reachable but a 404 does not. Connect
     * and read each time out after 10 seconds.
     */
    public boolean isReachable(String str) {
        HttpURLConnection httpURLConnection = null;
        boolean available = false;
        // A null Context does not block the check; only a known Context on a restricted network
        // does.
        if (AdManager2.getInstance().getContext() == null || !NetworkUtils.isNetworkRestricted(AdManager2.getInstance().getContext())) {
            try {
                try {
                    httpURLConnection = openConnection(new URL(str));
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setDoOutput(false);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 147));
                    httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 58), DeviceConfig.getInstance().getAreaId());
                    int responseCode = httpURLConnection.getResponseCode();
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 55), EncodedStringDecoder.decodeString(new byte[]{}, 34) + responseCode);
                    // 2xx and 3xx responses count as reachable
                    if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= 399) {
                        available = true;
                    }
                } catch (EOFException e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 223), e);
                } catch (IOException e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 147), EncodedStringDecoder.decodeString(new byte[]{}, 39), e);
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 163), EncodedStringDecoder.decodeString(new byte[]{}, 246), e);
                }
                // Returning inside the try still runs the finally block, so the connection is
                // disconnected before the value reaches the caller.
                return available;
            } finally {
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    // Cleanup errors are only logged, so they cannot replace the value already
                    // being returned.
                    LogUtil.error(EncodedStringDecoder.decodeString(new byte[]{}, 102), EncodedStringDecoder.decodeString(new byte[]{}, 76) + e);
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Only HTTPS connections get the SSL socket factory; plain HTTP connections are returned
     * unchanged.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpUtils.setDefaultSslFactory((HttpsURLConnection) httpURLConnection);
        }
        return httpURLConnection;
    }
}
