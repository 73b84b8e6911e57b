/*
 * Runs static regex checks on strings, and each call compiles its pattern anew.
 */
package com.vivo.sdkplugin.cache.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean isValidUrl(String url) {
        // Null, empty, or text without the required substring returns false without running the
        // pattern.
        if (!TextUtils.isEmpty(url) && url.contains(EncodedStringDecoder.decode(new byte[]{}, 236))) {
            return Pattern.compile(StringDecoder.decode(new byte[]{}, 29)).matcher(url).matches();
        }
        return false;
    }

    public static boolean matchesPattern(String var) {
        // Unlike isValidUrl, var goes straight to the matcher, so null throws a
        // NullPointerException.
        return Pattern.compile(EncodedStringDecoder.decode(new byte[]{}, 200)).matcher(var).matches();
    }
}
