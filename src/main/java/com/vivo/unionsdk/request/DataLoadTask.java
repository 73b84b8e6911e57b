/*
 * Runs one HTTP request as a SafetyTask and reports the outcome through a DataLoadCallback. doTask
 * does nothing while SwitchConfig is disabled; otherwise it opens the connection with a method
 * chosen by mode, adds a signature entry to params and writes them either as JSON or as form
 * encoding. On HTTP 200 with a parser it reads the body, parses it as JSON through DataParser and
 * calls onDataLoadSucceeded; other outcomes go to onDataLoadFailed with LoadError codes 0, 1 or 2,
 * or to a stream callback. The finally block closes the stream and disconnects in every case.
 */
package com.vivo.unionsdk.request;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.account.SwitchConfig;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataLoadTask extends SafetyTask {

    private static final Charset CHARSET = StandardCharsets.UTF_8;
    private String url;
    private HashMap<String, String> params;
    private DataParser parser;
    private DataLoadCallback callback;
    /**
     * A mode of 1 selects one request method and any other value selects the other.
     */
    private int mode = 0;
    /**
     * When true, the body is sent as JSON and an extra request property is set; when false, params
     * are form-encoded.
     */
    private boolean signed = false;

    /**
     * The params map is kept by reference and gains a signature entry in doTask, so the caller's
     * map changes; a null map sends no body.
     */
    public DataLoadTask(HashMap<String, String> params, int mode, String url, DataLoadCallback callback, DataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
        this.mode = mode;
    }

    /**
     * Each pair becomes key=value followed by '&', so the result keeps a trailing '&'; for example
     * {a="x y", b=null} gives "a=x+y&b=&" in map order, and an empty map gives "".
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // build param name
                builder.append(URLEncoder.encode(entry.getKey(), CHARSET.name()));
                builder.append('=');

                // build param value
                String value = entry.getValue();
                builder.append(value == null ? "" : URLEncoder.encode(value, CHARSET.name()));
                builder.append('&');
            }
            String queryParam = builder.toString();
            return queryParam;
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // With the switch disabled the callback is never called, so callers get no notification at
        // all.
        if (!SwitchConfig.getInstance().isEnabled()) {
            return;
        }
        HttpURLConnection connection = null;
        InputStream input = null;
        // how the request ended: 0 completed, 1 failed with an exception, 2 aborted by a throwable
        int exitPath = 2;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (mode == 1) {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 129));
            } else {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 104));
            }
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);
            if (signed) {
                connection.setRequestProperty(EncodedStringDecoder.decode(new byte[]{}, 102),
                        StringDecoder.decode(new byte[]{}, 146));
            }

            if (params != null) {
                // The signature is used only when the helper returns at least two elements and
                // both key and value are non-empty; it is added to params before encoding so that
                // it is sent with the body.
                String[] sign = UrlHelpers.getSignParamForPostRequest(params);
                String key = null;
                String signValue = null;
                if (sign.length > 1) {
                    key = sign[0];
                    signValue = sign[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(signValue)) {
                    params.put(key, signValue);
                }
                // Output must be enabled before getOutputStream, and closing the writer finishes
                // the body before the response code is read.
                connection.setDoOutput(true);
                PrintWriter writer = new PrintWriter(connection.getOutputStream());
                if (signed) {
                    JSONObject json = new JSONObject(params);
                    writer.write(json.toString());
                } else {
                    writer.write(encodeParams(params));
                }
                writer.flush();
                writer.close();
            }
            // Success needs both status 200 and a parser; a 200 response without a parser takes
            // the else branch.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
                input = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input, CHARSET));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine drops line terminators, so a separator is appended after each line,
                // including the last.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append(EncodedStringDecoder.decode(new byte[]{}, 30));
                }
                // A malformed body, an exception from the parser, or one thrown by
                // onDataLoadSucceeded itself is reported as code 1, so the callback may get a
                // failure after a success call.
                try {
                    JSONObject dataJson = new JSONObject(builder.toString());
                    DataResponse response = parser.parseData(dataJson);
                    if (callback != null) {
                        callback.onDataLoadSucceeded(response);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onDataLoadFailed(new LoadError(1));
                    }
                    LOG.e(StringDecoder.decode(new byte[]{}, 185), EncodedStringDecoder.decode(new byte[]{}, 137), e);
                }
            } else {
                // Stream callbacks get the raw stream even for non-200 responses; the stream is
                // closed in finally once onStreamLoaded returns, so it must be read before then.
                if (callback instanceof StreamDataCallback) {
                    input = connection.getInputStream();
                    if (input == null) {
                        callback.onDataLoadFailed(new LoadError(2));
                    } else {
                        ((StreamDataCallback) callback).onStreamLoaded(input);
                    }
                } else if (callback != null) {
                    callback.onDataLoadFailed(new LoadError(2));
                }
            }
            // Reached only when no exception escaped, so the close-error log can tell a completed
            // request from a failed one.
            exitPath = 0;
        } catch (Exception e) {
            if (callback != null) {
                callback.onDataLoadFailed(new LoadError(0));
            }
            LOG.e(StringDecoder.decode(new byte[]{}, 90), EncodedStringDecoder.decode(new byte[]{}, 102), e);
            exitPath = 1;
        } finally {
            // A failure to close is logged by exitPath and then reported as onDataLoadFailed with
            // a null error, which can follow an earlier success or failure call.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    if (exitPath == 0) {
                        LOG.e(EncodedStringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 189), e);
                    } else if (exitPath == 1) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 178), e);
                    } else {
                        LOG.e(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 62), e);
                    }
                    if (callback != null) {
                        callback.onDataLoadFailed(null);
                    }
                }
            }
            // Runs even after failures, so a connection opened before an exception is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
