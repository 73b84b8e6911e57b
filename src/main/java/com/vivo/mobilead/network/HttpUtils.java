/*
 * Static helpers for building signed request URLs and handling responses. Query strings are parsed
 * into maps, optionally merged with extra parameters, and passed to RequestSigner.sign; the
 * signature is then appended to the URL, returned on its own, or stored in a caller's map.
 * fillTemplate fills a URL template through a fixed sequence of contains/replace steps, while
 * urlEncode, base64Encode and appendEncodedParam handle text encoding. Response headers and bodies
 * are handled by flattenHeaders, findHeaderParam, readAllBytes and copyStream, and
 * setDefaultSslFactory gives an HTTPS connection a freshly initialized socket factory. Every
 * method is static and no fields are declared.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.antifraud.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseRequest {
    public static String passThrough(String value) {
        return value;
    }

    // Keeps only the first value of every named header
    public static Map<String, String> flattenHeaders(Map<String, List<String>> map) {
        Map<String, String> out = new HashMap<>();
        // A null or empty map yields an empty, mutable map rather than null.
        if (map == null || map.size() == 0) {
            return out;
        }
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            // A null key, such as the one standard URL connections use for the status line, is
            // skipped.
            if (entry.getKey() != null) {
                // Only the first list element is kept, so later values of a repeated header are
                // dropped.
                out.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return out;
    }

    public static String mapToJson(HashMap<String, String> params) {
        JSONObject json = new JSONObject();
        // A null or empty map returns the empty string, not "{}".
        if (params == null || params.size() == 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are omitted, so {"a":"1","b":""} becomes
                // {"a":"1"}.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        json.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A single failing put abandons the whole result and returns the empty
                        // string.
                        return "";
                    }
                }
            }
        } catch (Exception e) {
            // ignored, the entries added so far are returned
        }
        return json.toString();
    }

    // Replaces the placeholders of the URL template with the given values
    public static String fillTemplate(String url, long timestamp, int number, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, AdInfo adInfo, int type, String startX, String startY, String endX, String endY, String firstRaw, String secondRaw, String optionalRaw, String optionalEncoded) {
        // Each placeholder is replaced only when present, and replace changes every occurrence.
        // Steps run in a fixed order, so a value that contains a later placeholder's text is
        // itself rewritten by that later step.
        String result = url;
        // Only type 2 fills the type and the four start/end strings; for other types those
        // placeholders stay in the URL.
        if (type == 2) {
            if (result.contains(StringDecoder.decode(new byte[]{}, 213))) {
                result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 250), urlEncode(String.valueOf(type)));
            }
            if (result.contains(StringDecoder.decode(new byte[]{}, 20))) {
                result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 177), urlEncode(startX));
            }
            if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 86))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 85), urlEncode(startY));
            }
            if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 59))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 221), urlEncode(endX));
            }
            if (result.contains(StringDecoder.decode(new byte[]{}, 170))) {
                result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 135), urlEncode(endY));
            }
        }
        // firstRaw and secondRaw are inserted without URL encoding, so callers must pass URL-ready
        // text; a null value here makes String.replace throw NullPointerException.
        if (result.contains(StringDecoder.decode(new byte[]{}, 90))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 235), firstRaw);
        }
        if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 193))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 36), secondRaw);
        }
        if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 92))) {
            // Timestamp and number are URL-encoded after conversion to decimal text.
            result = result.replace(StringDecoder.decode(new byte[]{}, 2), urlEncode(String.valueOf(timestamp)));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 102))) {
            result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 107), urlEncode(String.valueOf(number)));
        }
        // The eight floats are inserted as String.valueOf text with no encoding, e.g. 12.5f
        // becomes "12.5", in the order x2, y2, x1, y1, x3, y3, x4, y4.
        if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 105))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 7), String.valueOf(x2));
        }
        if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 100))) {
            result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 10), String.valueOf(y2));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 134))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 161), String.valueOf(x1));
        }
        if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 223))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 58), String.valueOf(y1));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 236))) {
            result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 158), String.valueOf(x3));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 117))) {
            result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 9), String.valueOf(y3));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 177))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 177), String.valueOf(x4));
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 131))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 121), String.valueOf(y4));
        }
        // With adInfo present, its triggered flag and four values are filled in. Without it, only
        // the flag placeholder is set to "false" and the value placeholders remain.
        if (adInfo != null) {
            if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 76))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 63), Boolean.toString(adInfo.isTriggered()));
            }
            if (result.contains(StringDecoder.decode(new byte[]{}, 137))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 196), String.valueOf(adInfo.getFirstValue()));
            }
            if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 139))) {
                result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 35), String.valueOf(adInfo.getSecondValue()));
            }
            if (result.contains(StringDecoder.decode(new byte[]{}, 209))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 141), String.valueOf(adInfo.getThirdValue()));
            }
            if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 204))) {
                result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 115), String.valueOf(adInfo.getFourthValue()));
            }
        } else if (result.contains(StringDecoder.decode(new byte[]{}, 99))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 31), Boolean.toString(false));
        }
        // Each optional value is used only when non-empty, otherwise its placeholder stays; the
        // first goes in raw, the second URL-encoded.
        if (result.contains(EncodedStringDecoder.decode(new byte[]{}, 16))
                && !TextUtils.isEmpty(optionalRaw)) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 138), optionalRaw);
        }
        if (result.contains(StringDecoder.decode(new byte[]{}, 28))
                && !TextUtils.isEmpty(optionalEncoded)) {
            result = result.replace(EncodedStringDecoder.decode(new byte[]{}, 107), urlEncode(optionalEncoded));
        }
        return result;
    }

    public static String urlEncode(String value) {
        try {
            // The charset name is decoded at call time. On failure, such as a null value, the
            // error is logged and the empty string returned, so callers never see an exception.
            return URLEncoder.encode(value, EncodedStringDecoder.decode(new byte[]{}, 133));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 241), EncodedStringDecoder.decode(new byte[]{}, 57), e);
            return "";
        }
    }

    public static String base64Encode(String value) {
        try {
            // The bytes come from the default charset, and NO_WRAP keeps the Base64 output on one
            // line without a trailing newline; any failure yields the empty string.
            return new String(Base64.encode(value.getBytes(), Base64.NO_WRAP), EncodedStringDecoder.decode(new byte[]{}, 151));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 202), EncodedStringDecoder.decode(new byte[]{}, 185), e);
            return "";
        }
    }

    /**
     * Reads 8 KB chunks until end of stream and returns everything read. The input stream is not
     * closed here, so the caller stays responsible for it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } finally {
            outputStream.flush();
        }
        return outputStream.toByteArray() != null ? outputStream.toByteArray() : new byte[0];
    }

    // Appends name=value to the URL, starting the query string if there is none yet
    public static String appendEncodedParam(String url, String name, String value) {
        // The contains check picks the joiner: one form when the URL already holds the tested
        // text, the other otherwise. The name is inserted as given and only the value is
        // URL-encoded.
        if (url.contains(StringDecoder.decode(new byte[]{}, 231))) {
            return url + EncodedStringDecoder.decode(new byte[]{}, 191) + name + StringDecoder.decode(new byte[]{}, 14) + urlEncode(value);
        }
        return url + EncodedStringDecoder.decode(new byte[]{}, 212) + name + StringDecoder.decode(new byte[]{}, 186) + urlEncode(value);
    }

    public static String sendRequest(String url) {
        // The URL's own query parameters are parsed with URL-decoding, so the signer sees decoded
        // values.
        HashMap params = parseQueryParams(url, true);
        String result;
        try {
            result = RequestSigner.sign(EncodedStringDecoder.decode(new byte[]{}, 230), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            // If signing fails, the original URL is returned unchanged, without a signature
            // parameter.
            return url;
        }
        String tag = EncodedStringDecoder.decode(new byte[]{}, 152);
        try {
            LogUtil.debug(tag, StringDecoder.decode(new byte[]{}, 243) + result);
            // The signature goes through appendEncodedParam, so it is URL-encoded before being
            // added as one more parameter.
            return appendEncodedParam(url, EncodedStringDecoder.decode(new byte[]{}, 248), result);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    // Splits the query part of the URL into name/value pairs, optionally URL-decoding the values
    public static HashMap parseQueryParams(String url, boolean decode) {
        String query;
        HashMap params = new HashMap();
        // A null or empty string yields an empty map.
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        if (url.contains(EncodedStringDecoder.decode(new byte[]{}, 169))) {
            try {
                // If nothing follows the separator, split returns a single piece, indexing [1]
                // throws, and the query becomes empty.
                query = url.split(StringDecoder.decode(new byte[]{}, 75))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        } else {
            // Without the separator the whole string is treated as the query, which lets
            // sendRequestWithParams pass a bare parameter string as its extra argument.
            query = url;
        }
        // A query lacking the tested text is not split at all; the error is logged and an empty
        // map is returned.
        if (!TextUtils.isEmpty(query) && query.contains(StringDecoder.decode(new byte[]{}, 171))) {
            for (String pair : query.split(StringDecoder.decode(new byte[]{}, 188))) {
                String[] parts = pair.split(EncodedStringDecoder.decode(new byte[]{}, 178));
                if (parts.length > 1) {
                    if (TextUtils.isEmpty(parts[1])) {
                        parts[1] = "";
                    }
                    String value = parts[1];
                    if (decode) {
                        try {
                            // If decoding fails, the raw value is kept.
                            value = URLDecoder.decode(value, StringDecoder.decode(new byte[]{}, 102));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // With duplicate names, the last pair wins.
                    params.put(parts[0], value);
                } else if (parts.length == 1) {
                    // A pair without a value maps its name to the empty string.
                    params.put(parts[0], "");
                }
            }
        } else {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 23));
        }
        return params;
    }

    // Looks up a header and returns the value of one of its name=value parts, else the fallback
    public static String findHeaderParam(Map<String, String> headers, String fallback) {
        // The header name is fixed, and headers must not be null.
        String header = headers.get(StringDecoder.decode(new byte[]{}, 155));
        if (header != null) {
            String[] parts = header.split(EncodedStringDecoder.decode(new byte[]{}, 122));
            // The loop starts at index 1, so the first segment is never matched. Each later
            // segment is trimmed and split, and only an exact two-piece split with the expected
            // name returns its value.
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].trim().split(EncodedStringDecoder.decode(new byte[]{}, 70));
                if (pair.length == 2 && pair[0].equals(StringDecoder.decode(new byte[]{}, 77))) {
                    return pair[1];
                }
            }
        }
        return fallback;
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 1 KB chunks; the input stream is left open, but the output stream is closed in
        // every case, including on a read or write exception.
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, buffer.length);
                if (read == -1) {
                    return;
                }
                outputStream.write(buffer, 0, read);
            }
        } finally {
            if (outputStream != null) {
                try {
                    // Flush errors are swallowed so that closeQuietly still runs.
                    outputStream.flush();
                } catch (Exception e) {
                    // ignored, the stream is closed anyway
                }
                IoUtils.closeQuietly(outputStream);
            }
        }
    }

    public static void setDefaultSslFactory(HttpsURLConnection connection) {
        try {
            SSLContext instance = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, 210));
            // Passing null for all three arguments uses the default key managers, trust managers
            // and random source. On any failure the connection keeps the socket factory it already
            // had.
            instance.init(null, null, null);
            connection.setSSLSocketFactory(instance.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // ignored
        }
    }

    public static String sendRequestWithParams(String url, boolean decodeUrl, String extra, boolean decodeExtra) {
        // Both calls always return a map, possibly empty, since parseQueryParams returns a map on
        // every path.
        HashMap params = parseQueryParams(url, decodeUrl);
        HashMap extraParams = parseQueryParams(extra, decodeExtra);
        String result = "";
        try {
            if (params != null && extraParams != null) {
                // putAll lets the extra parameters override URL parameters with the same name.
                params.putAll(extraParams);
            }
            // Only the signature is returned, not a URL; if signing fails, the empty string is
            // returned.
            result = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 188), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        String tag = StringDecoder.decode(new byte[]{}, 16);
        try {
            LogUtil.debug(tag, EncodedStringDecoder.decode(new byte[]{}, 182) + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * The caller's map must be mutable. It is signed as given and then receives the signature
     * under a fixed key; if signing fails, the map is left unchanged.
     */
    public static void requestIntoMap(String url, Map<String, String> params) {
        String result;
        try {
            result = RequestSigner.sign(EncodedStringDecoder.decode(new byte[]{}, 23), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = EncodedStringDecoder.decode(new byte[]{}, 129);
        try {
            LogUtil.debug(tag, StringDecoder.decode(new byte[]{}, 246) + result);
            // The entry is added after signing, so the signature never covers its own entry.
            params.put(EncodedStringDecoder.decode(new byte[]{}, 232), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
