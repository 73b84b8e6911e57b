package com.vivo.mobilead.util.palette;

import androidx.core.graphics.ColorUtils;

/** Stand-in for the vivo ad SDK's palette colour helper: RGB to HSL. */
public final class HslConverter {
    public static void rgbToHsl(int rgb, float[] hsl) {
        ColorUtils.colorToHSL(rgb, hsl);
    }
}
