package com.vivo.mobilead.antifraud.dfp;

/** Stand-in for the anti-fraud SDK's native id decoder: like the app's hidden-string decoder, it hands the value back unchanged. */
public class SMSDK {
    public static String xx6(String value, String key) {
        return value;
    }
}
