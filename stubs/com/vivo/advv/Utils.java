package com.vivo.advv;

import android.content.res.Resources;

/** Stand-in for the template library's Utils: whether an attribute value is an expression (${...}), and dp to px. */
public class Utils {
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static float dp2px(double dp) {
        return (float) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
