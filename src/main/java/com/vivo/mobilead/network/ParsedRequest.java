/*
 * Builds an ad network request whose parameters travel either in the URL or as headers, optionally
 * encrypted, and turns the response body into an object through a JSON parser. The constructor
 * seeds the header map with device info and sets the finished flag, which getUrl then reads as the
 * switch for encryption. getUrl builds the final URL on its first non-empty result and caches it.
 * In the header path it also rewrites the shared headers map, so getHeaders reflects encryption
 * only after getUrl has run. parse reads the whole body, decodes it with a charset named in a
 * response header, and passes the JSONObject to the parser.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.json.BaseJsonParser;
import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.SecurityHelper;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsedRequest extends NetRequest {
    /**
     * Public and shared: getUrl adds encrypted entries to this map and removes plain ones, so
     * callers see it change.
     */
    public HashMap<String, String> headers;
    /**
     * Null or empty means not yet built, so getUrl rebuilds on every call until a non-empty value
     * is stored.
     */
    private String cachedResult;
    private BaseJsonParser parser;

    public ParsedRequest(int requestType, String url, HashMap<String, String> headers, Callback2 callback, BaseJsonParser baseJsonParser) {
        super(requestType, url, callback);
        this.headers = headers;
        this.parser = baseJsonParser;
        // getUrl only encrypts while this flag is true, so encryption is attempted by default.
        setFinished(true);
        // A null map is replaced so that putDeviceInfo and the later puts and removes in getUrl
        // have a map to write to.
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        RequestParams.putDeviceInfo(this.headers);
    }


    @Override
    public Object parse(NetResponse netResponse) throws RequestException {
        try {
            try {
                // If reading fails, the body stays empty and the error surfaces later, during JSON
                // parsing.
                byte[] bytes = new byte[0];
                try {
                    bytes = HttpUtils.readAllBytes(netResponse.inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An unsupported charset name throws UnsupportedEncodingException, which the outer
                // catch maps to code 402121.
                String result = new String(bytes, HttpUtils.findHeaderParam(netResponse.headers, StringDecoder.decode(new byte[]{}, 170)));
                String json;
                JSONObject jsonObject;
                try {
                    json = HttpUtils.passThrough(result);
                    jsonObject = new JSONObject(json);
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 60), EncodedStringDecoder.decode(new byte[]{}, 109) + json);
                } catch (JSONException e) {
                    LogUtil.error(EncodedStringDecoder.decode(new byte[]{104, 79, 113, 101, 57, 52, 80, 54, 113, 77, 50, 56, 121, 97, 122, 102, 113, 119, 61, 61, 10}, 193),
                            EncodedStringDecoder.decode(new byte[]{}, 191), e);
                    throw new RequestException(402120, StringDecoder.decode(new byte[]{}, 255));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 143), e);
                    throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 234));
                }
                BaseJsonParser baseJsonParser = this.parser;
                // With no parser the response is read and checked as JSON but the result is null.
                return baseJsonParser != null ? baseJsonParser.parse(jsonObject) : null;
            } catch (UnsupportedEncodingException e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 154), EncodedStringDecoder.decode(new byte[]{}, 18), e);
                throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 5));
            }
        } catch (JSONException e) {
            LogUtil.error(EncodedStringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 138), e);
            throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 5));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public String getUrl() {
        // The URL is built once; later calls return the cached string and skip encryption and
        // header changes.
        if (TextUtils.isEmpty(this.cachedResult)) {
            boolean encryptOk = true;
            SecurityHelper securityHelper = SecurityHelper.getInstance();
            String url = super.getUrl();
            // Id 1 puts parameters into the URL; any other id sends them as headers.
            if (getId() == 1) {
                // Parameters travel in the URL; encrypt them when encryption is enabled
                String fullUrl = RequestParams.replacePlaceholders(url, this.headers);
                String encrypted = "";
                encryptOk = true;
                if (getFinished()) {
                    try {
                        encrypted = securityHelper.encrypt(fullUrl, securityHelper.getKeyBytes());
                        encryptOk = true;
                    } catch (Throwable t) {
                        String message = StringDecoder.decode(new byte[]{}, 182) +
                                t.getMessage();
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 8), message);
                        encryptOk = false;
                    }
                }
                // On encryption success the encrypted string is sent with flag false; on failure
                // or when finished is false, the plain URL goes out with flag true, so the request
                // still proceeds unencrypted.
                String params = getFinished() && encryptOk ? HttpUtils.sendRequestWithParams(fullUrl, false, encrypted, false) : HttpUtils.sendRequestWithParams(fullUrl, true, "", false);
                String appendEncodedParam = (getFinished() && encryptOk) ? HttpUtils.appendEncodedParam(encrypted, StringDecoder.decode(new byte[]{}, 82), params) : HttpUtils.appendEncodedParam(fullUrl, EncodedStringDecoder.decode(new byte[]{}, 54), params);
                String logMessage = EncodedStringDecoder.decode(new byte[]{}, 143)
                        + appendEncodedParam;
                LogUtil.debug(EncodedStringDecoder.decode(new byte[]{}, 235), logMessage);
                this.cachedResult = appendEncodedParam;
            } else {
                this.cachedResult = url;
                // Parameters travel as headers; replace the selected ones with their encrypted form
                if (getFinished()) {
                    try {
                        byte[] keyBytes = securityHelper.getKeyBytes();
                        Map<String, String> encryptedHeaders = securityHelper.encryptParams(RequestParams.filterKeys(this.headers,
                                RequestParams.getNames()), keyBytes);
                        // A null or empty result leaves the headers unchanged.
                        if (encryptedHeaders != null && encryptedHeaders.size() > 0) {
                            this.headers.putAll(encryptedHeaders);
                        }
                    } catch (Throwable t) {
                        // On failure three header values are read for the error report; they stay
                        // empty strings if the map is null.
                        HashMap<String, String> currentHeaders = this.headers;
                        String firstHeader = "";
                        String secondHeader = firstHeader;
                        String thirdHeader = secondHeader;
                        if (currentHeaders != null) {
                            String value = currentHeaders.get(EncodedStringDecoder.decode(new byte[]{}, 193));
                            secondHeader = this.headers.get(EncodedStringDecoder.decode(new byte[]{}, 81));
                            thirdHeader = this.headers.get(EncodedStringDecoder.decode(new byte[]{}, 204));
                            firstHeader = value;
                        }
                        AdRequestManager.getInstance().reportError(t, true, firstHeader, secondHeader, thirdHeader);
                        VOpenLog.w(EncodedStringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 120) + t.getMessage());
                        encryptOk = false;
                    }
                }
                HttpUtils.requestIntoMap(this.cachedResult, this.headers);
                // The plain values are dropped once their encrypted form has been added
                if (getFinished() && encryptOk) {
                    for (String name : RequestParams.getNames()) {
                        this.headers.remove(name);
                    }
                }
            }
            // Records the outcome: true when encryption succeeded or was not attempted, false only
            // when it threw.
            setCancelled(encryptOk);
        }
        return this.cachedResult;
    }
}
