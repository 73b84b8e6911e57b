package com.vivo.mobilead.util.palette;

/** Stand-in for the vivo ad SDK's copy of the Palette library: the colour filter and a swatch (colour, population, HSL). */
public final class Palette {
    public interface ColorFilter {
        boolean isAllowed(int rgb, float[] hsl);
    }

    public static final class Swatch {
        private final int rgb, population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                HslConverter.rgbToHsl(rgb, hsl);
            }
            return hsl;
        }
    }
}
