/*
 * Signs a request: sign() logs the URL path and hashes the upper-cased method, the path and a
 * parameter string, joined by carriage returns; buildParams() builds that string by URL-encoding
 * non-empty values, sorting entries by key and adding a fixed suffix.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {

    // Signs the upper-cased method, the URL path and the sorted, encoded parameters.
    public static String sign(String method, String url, Map<String, String> params)
            throws Exception {
        URL netUrl = new URL(url);
        LogUtil.log(StringDecoder.decodeString(new byte[]{}, 115), EncodedStringDecoder.decodeString(new byte[]{}, 151) + netUrl.getPath());
        // Only the path is signed, so any query string in url leaves the signature unchanged.
        return DigestUtils.digestHex(method.toUpperCase() + "\r" + netUrl.getPath() + "\r"
                + buildParams(params));
    }

    private static String buildParams(Map<String, String> params) throws Exception {
        SortedMap<String, String> sortedMap = new TreeMap<String, String>(); // 建立一个次序映射
        StringBuilder sb = new StringBuilder();
        try
        {
            // params must be non-null and hold no null key, which the TreeMap cannot order.
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                String value = entry.getValue();
                // Empty or null values skip encoding; a null one is later appended as the text
                // "null".
                if (!TextUtils.isEmpty(value))
                {
                    value = URLEncoder.encode(value, StringDecoder.decodeString(new byte[]{}, 165));
                }
                sortedMap.put(entry.getKey(), value);
            }

            // For {b="x y", a="1"}, a is emitted first, then b with the encoded value "x+y".
            for (Map.Entry<String, String> entry : sortedMap.entrySet())
            {
                if (sb.length() > 0)
                {
                    sb.append(EncodedStringDecoder.decodeString(new byte[]{}, 250));
                }
                sb.append(entry.getKey()).append(EncodedStringDecoder.decodeString(new byte[]{}, 47)).append(entry.getValue());
            }

            // The suffix is appended even for an empty map, which then yields just the suffix.
            sb.append(StringDecoder.decodeString(new byte[]{}, 176)).append(EncodedStringDecoder.decodeString(new byte[]{}, 146))
                    .append(EncodedStringDecoder.decodeString(new byte[]{}, 53)).append(EncodedStringDecoder.decodeString(new byte[]{}, 201));
        }
        catch (UnsupportedEncodingException e)
        {
            throw new Exception(e);
        }
        return sb.toString();
    }
}
