package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

/** Stand-in for Umeng crash's UMCrashUtils (not served by a registry): cuts a text to a number of UTF-8 bytes, whole characters only. */
public class UMCrashUtils {
    public static String splitByByte(String text, int maxBytes) {
        int end = 0, bytes = 0;
        while (end < text.length()) {
            int n = text.substring(end, text.offsetByCodePoints(end, 1)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + n > maxBytes) break;
            bytes += n;
            end = text.offsetByCodePoints(end, 1);
        }
        return text.substring(0, end);
    }
}
