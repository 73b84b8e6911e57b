/*
 * Builds and parses query strings; values are UTF-8 URL-encoded, null as empty, keys unencoded.
 */
package com.vivo.unionsdk.utils;

import android.net.Uri;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for vivo's UrlHelpers: query building and parsing. */
public class UrlHelpers {
    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(enc(e.getValue()));
            }
        }
        return sb.toString();
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v == null ? "" : v, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    public static String getPureUrl(String url) {
        int i = url.indexOf('?');
        return i < 0 ? url : url.substring(0, i);
    }

    /** The request signature needs vivo's signing key, which is not known here: no sign parameter. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        return new String[0];
    }
}
