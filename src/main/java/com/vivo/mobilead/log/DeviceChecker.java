/*
 * Answers yes/no questions about the device by comparing Build.MANUFACTURER, Build.BRAND and
 * Build.DISPLAY against strings decoded at runtime, and by reading string values through a
 * reflected static method. getReflectedValue is the shared lookup, and hasReflectedValue,
 * hasOtherReflectedValue and isVendorGroupEight each treat a non-empty result from it as a match.
 * The group checks hold no state, don't depend on each other and can be called in any order. A
 * group matches as soon as any one of its comparisons matches.
 */
package com.vivo.mobilead.log;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceChecker {

    /**
     * Looks up a string value through a reflected static method; returns "" on failure.
     */
    public static String getReflectedValue(String key, String defaultValue) {
        // Starts as null so that a failure before the invoke, or a null return from it, ends in
        // the empty-string normalization below.
        String value = null;
        try {
            // The class and method names are decoded from byte arrays on every call, and the
            // method is looked up with two String parameters, so the target must take (key,
            // defaultValue).
            Class<?> clz = Class.forName(EncodedStringDecoder.decode(new byte[]{}, 7));
            Method method = clz.getMethod(EncodedStringDecoder.decode(new byte[]{}, 174), String.class, String.class);
            // The Class object is passed as the receiver, which Method.invoke ignores for a static
            // method, so this works only when the target method is static.
            value = (String) method.invoke(clz, key, defaultValue);
        } catch (Throwable e) {
            // Catching Throwable covers a missing class or method, access errors and anything the
            // invoked method throws. The failure is only logged, and Logger prints nothing unless
            // its flag is set.
            Logger.log(EncodedStringDecoder.decode(new byte[]{}, 91) + e);
        }
        // Callers test the result with TextUtils.isEmpty, so a failed lookup and a real empty
        // value both read as absent. defaultValue is never returned here on failure; it is only
        // passed through to the reflected call.
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static boolean hasReflectedValue() {
        // Passes an empty default, so the result is true only when the reflected lookup returns a
        // non-empty string for the decoded key.
        return !TextUtils.isEmpty(getReflectedValue(StringDecoder.decode(new byte[]{}, 196), ""));
    }

    public static boolean hasOtherReflectedValue() {
        // Same test as hasReflectedValue, but with a different decoded key.
        return !TextUtils.isEmpty(getReflectedValue(StringDecoder.decode(new byte[]{}, 168), ""));
    }

    public static boolean isManufacturerMatch() {
        String manufacturer = Build.MANUFACTURER;
        // Returns false for a null or empty manufacturer before lowercasing. Two different decoded
        // strings are then tried, one as a substring anywhere and one as a prefix.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 39))
                || manufacturer.toLowerCase().startsWith(EncodedStringDecoder.decode(new byte[]{}, 251));
    }

    /**
     * vendor group one
     */
    public static boolean isVendorGroupOne() {
        // Unlike isManufacturerMatch, the group checks compare whole values ignoring case, so a
        // manufacturer that only contains the decoded string does not match.
        return Build.MANUFACTURER.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 84))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 216));
    }

    /**
     * vendor group two
     */
    public static boolean isVendorGroupTwo() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 17))
                || Build.BRAND.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 226))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 15));
    }

    /**
     * vendor group three
     */
    public static boolean isVendorGroupThree() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 137))
                || Build.BRAND.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 225))
                || Build.BRAND.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 28));
    }

    /**
     * vendor group four
     */
    public static boolean isVendorGroupFour() {
        return Build.MANUFACTURER.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 125))
                || Build.BRAND.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 133))
                || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, 178));
    }

    /**
     * vendor group five
     */
    public static boolean isVendorGroupFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 21))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 1));
    }

    /**
     * vendor group six
     */
    public static boolean isVendorGroupSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 11))
                || Build.BRAND.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 229));
    }

    /**
     * vendor group seven
     */
    public static boolean isVendorGroupSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 64))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 221));
    }

    /**
     * vendor group eight
     */
    public static boolean isVendorGroupEight() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 141))
                || Build.BRAND.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 12))
                || Build.BRAND.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 58))
                || !TextUtils.isEmpty(getReflectedValue(EncodedStringDecoder.decode(new byte[]{}, 217), ""));
    }

    /**
     * vendor group nine
     */
    public static boolean isVendorGroupNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 109))
                || Build.BRAND.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 157));
    }

    /**
     * vendor group ten
     */
    public static boolean isVendorGroupTen() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 234))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 167));
    }

    /**
     * vendor group eleven
     */
    public static boolean isVendorGroupEleven() {
        return Build.MANUFACTURER.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 240))
                || Build.BRAND.equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 177))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 134));
    }
}
