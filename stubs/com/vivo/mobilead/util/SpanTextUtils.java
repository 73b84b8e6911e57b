package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Stand-in for the vivo ad SDK's SpanTextUtils: three texts in a row, the middle one in the given colour. */
public class SpanTextUtils {
    public static CharSequence create(String start, String middle, String end, String color) {
        SpannableStringBuilder text = new SpannableStringBuilder(start).append(middle).append(end);
        try {
            text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start.length(), start.length() + middle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (RuntimeException ignored) {
        }
        return text;
    }
}
