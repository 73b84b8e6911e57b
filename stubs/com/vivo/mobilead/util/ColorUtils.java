package com.vivo.mobilead.util;

import android.graphics.Color;

/** Stand-in for the vivo ad SDK's ColorUtils: a colour string's value; transparent when it is no colour. */
public class ColorUtils {
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
