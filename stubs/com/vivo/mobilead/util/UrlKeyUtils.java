package com.vivo.mobilead.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Stand-in for the vivo ad SDK's UrlKeyUtils: a URL's cache key is the hex MD5 of the URL. */
public class UrlKeyUtils {
    public static String toKey(String url) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
