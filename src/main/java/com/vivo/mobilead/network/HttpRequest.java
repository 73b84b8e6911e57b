/*
 * Sends one network request described by a NetRequest over HttpURLConnection and hands the
 * response body to that request for parsing. requestWithRetry calls execute up to a given number
 * of times and returns the first result that does not end in a RequestException. execute checks
 * the global context and the request state, builds a form-encoded body when the id is 2, opens the
 * connection, sends it, and for a 200 response passes the stream and flattened headers to
 * NetRequest.parse. Every failure path closes the streams, disconnects, and reports a
 * RequestException with code 40216.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest extends BaseRequest {

    /**
     * The same NetRequest is used on every retry, so its finished and cancelled flags are checked
     * again at the start of each attempt.
     */
    private NetRequest request;

    public HttpRequest(NetRequest request) {
        this.request = request;
    }

    /**
     * Attempts run back to back with no delay, and each failure is logged. If retryTime is zero or
     * negative, the loop body never runs and the method throws at once. Only RequestException
     * triggers a retry.
     */
    @Override
    public Object requestWithRetry(int retryTime) throws RequestException {
        for (int i = 0; i < retryTime; i++) {
            LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 238), StringDecoder.decodeString(new byte[]{}, 158) + i);
            try {
                Object result = execute();
                return result;
            } catch (RequestException e) {
                LogUtil.error(StringDecoder.decodeString(new byte[]{}, 168), EncodedStringDecoder.decodeString(new byte[]{}, 254));
            }
        }
        throw new RequestException(40216, EncodedStringDecoder.decodeString(new byte[]{}, 160));
    }

    /**
     * Returns whatever NetRequest.parse produced for a 200 response, which may be null. Any other
     * status, and any exception inside the connection block, ends in a RequestException.
     */
    @Override
    public Object execute() throws RequestException {
        // Throws only when a context exists and NetworkUtils reports the request as restricted. A
        // null context lets the request go ahead.
        if (!(AdManager2.getInstance().getContext() == null || !NetworkUtils.isRequestRestricted(AdManager2.getInstance().getContext()))) {
            throw new RequestException(40216, EncodedStringDecoder.decodeString(new byte[]{}, 4));
        }
        String formatUrl = this.request.getUrl();
        // A request that is finished but not cancelled is refused with the separate code 402127. A
        // cancelled request still proceeds.
        if (this.request.getFinished() && !this.request.getCancelled()) {
            throw new RequestException(402127, StringDecoder.decodeString(new byte[]{}, 208));
        }
        LogUtil.debug(EncodedStringDecoder.decodeString(new byte[]{}, 109), EncodedStringDecoder.decodeString(new byte[]{}, 36) + formatUrl + EncodedStringDecoder.decodeString(new byte[]{}, 136));
        // The id selects the HTTP handling: 2 writes a body, 1 only sets a method, and any other
        // value leaves the connection's default method.
        int method = this.request.getId();
        Uri.Builder builder = new Uri.Builder();
        // For id 2, the header map's entries become the query parameters of the body. For example,
        // a=1 and b=x y are encoded as a=1&b=x+y. A null map yields an empty query.
        if (method == 2) {
            Map<String, String> headers = this.request.getHeaders();
            if (headers == null) {
                headers = new HashMap();
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // getEncodedQuery is read for every id, but the result is used only in the id 2 branch.
        String query = builder.build().getEncodedQuery();
        LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 192), EncodedStringDecoder.decodeString(new byte[]{}, 227) + formatUrl);
        HttpURLConnection connection = null;
        OutputStream output = null;
        BufferedOutputStream bos = null;
        InputStream is = null;
        // responseOk is assigned only inside the try. Every catch block throws, so the checks
        // after the block run only when it has been set.
        boolean responseOk;
        Object parse = null;
        try {
            connection = openConnection(formatUrl);
            // Both the connect and read timeouts are 10000 milliseconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (method == 2) {
                connection.setDoOutput(true);
                // Fixed-length streaming needs the exact byte count before the body is written.
                // The length here is measured with the platform default charset.
                connection.setFixedLengthStreamingMode(query.getBytes().length);
                connection.setRequestMethod(EncodedStringDecoder.decodeString(new byte[]{}, 13));
                output = connection.getOutputStream();
                bos = new BufferedOutputStream(output);
                // The value of request.getMethod() is passed as the charset name used to encode
                // the body.
                bos.write(query.getBytes(this.request.getMethod()));
                bos.flush();
                bos.close();
                // closed already, so the cleanup below leaves it alone
                bos = null;
                output.close();
                output = null;
            } else if (method == 1) {
                connection.setRequestMethod(EncodedStringDecoder.decodeString(new byte[]{}, 1));
            }
            // Reading the header fields makes HttpURLConnection send the request if it has not
            // connected yet, so for id 2 this happens after the body is written.
            Map<String, String> headers2 = HttpUtils.flattenHeaders(connection.getHeaderFields());
            LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 65), EncodedStringDecoder.decodeString(new byte[]{}, 45) + connection.getResponseCode());
            // Only status 200 counts as success. Other 2xx codes take the failure path.
            responseOk = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            if (responseOk) {
                is = connection.getInputStream();
                // The input stream is stored in is before parsing, so the cleanup code can close
                // it if parse throws.
                parse = this.request.parse(new NetResponse(is, headers2));
                if (parse != null) {
                    // Listeners are notified only for a non-null parse result, and the result is
                    // still returned either way.
                    this.request.notifyResult(parse);
                }
            } else {
                LogUtil.debug(EncodedStringDecoder.decodeString(new byte[]{}, 212), EncodedStringDecoder.decodeString(new byte[]{}, 34) + "false");
            }
        } catch (EOFException eof) {
            LogUtil.error(EncodedStringDecoder.decodeString(new byte[]{}, 158), StringDecoder.decodeString(new byte[]{}, 186), eof);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 61), StringDecoder.decodeString(new byte[]{}, 251) + e2);
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e2) {
                    LogUtil.error(EncodedStringDecoder.decodeString(new byte[]{}, 242), StringDecoder.decodeString(new byte[]{}, 202) + e2);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 217), StringDecoder.decodeString(new byte[]{}, 191) + e2);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw new RequestException(40216, StringDecoder.decodeString(new byte[]{}, 90));
        } catch (IOException ioe) {
            LogUtil.error(EncodedStringDecoder.decodeString(new byte[]{}, 145), EncodedStringDecoder.decodeString(new byte[]{}, 233), ioe);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e3) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 129), EncodedStringDecoder.decodeString(new byte[]{}, 81) + e3);
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e3) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 186), EncodedStringDecoder.decodeString(new byte[]{}, 232) + e3);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 165), EncodedStringDecoder.decodeString(new byte[]{}, 160) + e3);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw new RequestException(40216, StringDecoder.decodeString(new byte[]{}, 90));
        } catch (Exception ex) {
            LogUtil.error(EncodedStringDecoder.decodeString(new byte[]{}, 226), EncodedStringDecoder.decodeString(new byte[]{}, 126), ex);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e5) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 44), EncodedStringDecoder.decodeString(new byte[]{}, 211) + e5);
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e5) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 142), StringDecoder.decodeString(new byte[]{}, 38) + e5);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e5) {
                    LogUtil.error(EncodedStringDecoder.decodeString(new byte[]{}, 142), StringDecoder.decodeString(new byte[]{}, 60) + e5);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw new RequestException(40216, StringDecoder.decodeString(new byte[]{}, 90));
        } catch (Throwable throwable) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e6) {
                    LogUtil.error(EncodedStringDecoder.decodeString(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 242) + e6);
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e6) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 71), EncodedStringDecoder.decodeString(new byte[]{}, 10) + e6);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e6) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 189), StringDecoder.decodeString(new byte[]{}, 0) + e6);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw throwable;
        }
        // A non-200 status leaves is null, so only the connection needs to be released before
        // throwing.
        if (!responseOk) {
            if (connection != null) {
                connection.disconnect();
            }
            throw new RequestException(40216, StringDecoder.decodeString(new byte[]{}, 90));
        }
        // On success the body stream is closed here rather than inside the try. A failure to close
        // is logged and does not change the returned result.
        if (is != null) {
            try {
                is.close();
            } catch (Exception e2) {
                LogUtil.error(StringDecoder.decodeString(new byte[]{}, 183), EncodedStringDecoder.decodeString(new byte[]{}, 184) + e2);
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        return parse;
    }

    /**
     * Only HTTPS connections have their SSL socket factory replaced by HttpUtils before use. Plain
     * HTTP connections are returned as opened. The connection is not yet connected, so the
     * timeouts and method can still be set.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.setDefaultSslFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
