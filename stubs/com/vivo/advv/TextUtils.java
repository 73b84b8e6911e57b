package com.vivo.advv;

/** Stand-in for the template library's TextUtils: whether a text is empty. */
public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
