/*
 * Static string helpers: null, empty and blank checks, random lowercase text, a time-plus-random
 * id, and a hex codec with bit inversion. decodeString parses base-16 text into bytes with
 * hexToBytes, flips every bit with invertBytes, and builds a String from the result. invertAndHex
 * applies the same bit flip to a string's bytes and renders them as base-16 text. Every method is
 * static and keeps no shared state.
 */
package com.vivo.mobilead.antifraud.util;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class CodecUtil {
    private static boolean isBlank(String str) {
        return isNullOrEmpty(str == null ? null : str.trim());
    }

    private static boolean isNotBlank(String str) {
        return !isNullOrEmpty(str == null ? null : str.trim());
    }

    public static boolean isEqual(String str, String other) {
        return TextUtils.equals(str, other);
    }

    /**
     * Renders each byte as base-16 text. Adding 256 maps a negative byte to its unsigned value, so
     * -1 becomes 255 and then "ff". Values below 16 get only one digit from Integer.toString, so a
     * decoded string is appended before them.
     */
    private static String toHex(byte[] bytes) {
        int length = bytes.length;
        StringBuilder stringBuilder = new StringBuilder(length << 1);
        for (byte b : bytes) {
            int i = b;
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                stringBuilder.append(StringDecoder.decodeString(new byte[]{-63}, 241));
            }
            stringBuilder.append(Integer.toString(i, 16));
        }
        return stringBuilder.toString();
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Each char is 'a' plus nextInt(26), so the result holds only lowercase ASCII letters. A
     * length of zero gives an empty string, and a negative length throws.
     */
    private static String randomLetters(int length) {
        char[] cArr = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            cArr[i] = (char) (random.nextInt(26) + 97);
        }
        return new String(cArr);
    }

    public static String generateUniqueId() {
        // The format pattern is decoded at call time. It is given the current epoch milliseconds
        // and a random int from 0 to 99999. The fixed locale keeps number formatting independent
        // of device settings.
        return String.format(Locale.CHINA, EncodedStringDecoder.decodeString(new byte[]{}, 183), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static String trimToNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    // Hex string whose bytes were bitwise inverted
    public static String decodeString(String str) {
        // Example: "be" parses to byte 0xBE (-66), inverting gives 65, and the result is "A". The
        // String constructor uses the platform default charset.
        return new String(invertBytes(hexToBytes(str)));
    }

    /**
     * Inverts the default-charset bytes as decodeString does, then hex-renders them as toHex does.
     * For example, 'A' (65) inverts to -66, which becomes 190 and then "be".
     */
    private static String invertAndHex(String str) {
        byte[] invertBytes = invertBytes(str.getBytes());
        int length = invertBytes.length;
        StringBuilder stringBuilder = new StringBuilder(length << 1);
        for (byte b : invertBytes) {
            int i = b;
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                stringBuilder.append(EncodedStringDecoder.decodeString(new byte[]{}, 195));
            }
            stringBuilder.append(Integer.toString(i, 16));
        }
        return stringBuilder.toString();
    }

    private static byte[] invertBytes(byte[] bytes) {
        byte[] bArr2 = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            bArr2[i] = (byte) (~bytes[i]);
        }
        return bArr2;
    }

    /**
     * Reads two characters per byte, so the input must have even length. With an odd length the
     * last two-character slice runs past the end and throws, and non-hex characters throw
     * NumberFormatException.
     */
    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        byte[] bArr = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            bArr[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return bArr;
    }
}
