package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's StringUtils: whether a text has Chinese characters. */
public class StringUtils {
    public static boolean isChinese(String text) {
        return text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }
}
