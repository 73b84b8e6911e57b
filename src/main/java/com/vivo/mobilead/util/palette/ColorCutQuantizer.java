/*
 * Builds a palette of swatches from an array of ARGB pixels. The constructor reduces each pixel to
 * a 15-bit color with 5 bits per channel and counts the results in a 32768-entry histogram. It
 * zeroes the counts of colors that the filter check selects, then gathers the remaining distinct
 * colors into the colors array. If there are no more of them than maxColors, each color becomes a
 * swatch directly. Otherwise a priority queue of ColorBox ranges over colors is split, largest
 * volume first, and each final box is averaged into a swatch. The boxes reorder slices of the
 * shared colors array in place and read the shared histogram.
 */
package com.vivo.mobilead.util.palette;

import app.util.crypto.StringDecoder;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Reduces the colors of an image to a limited set of swatches by median cut.
 */
public final class ColorCutQuantizer {
    /**
     * Orders boxes by descending volume, so poll returns the box spanning the largest color cube;
     * for example, boxes with volumes 8 and 27 yield the 27 box first.
     */
    private static final Comparator<ColorBox> volumeComparator = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    /**
     * Indexed by packed 15-bit color (red in bits 10-14, green in bits 5-9, blue in bits 0-4);
     * each entry holds a pixel count, which is zeroed for filtered colors.
     */
    public final int[] histogram;
    /**
     * Distinct packed colors with a nonzero count; each ColorBox owns a contiguous index range of
     * this array and reorders it during splits.
     */
    public final int[] colors;
    /**
     * Scratch HSL buffer reused by shouldIgnoreColor for every color the constructor scans,
     * avoiding an allocation per color.
     */
    private final float[] tempHsl = new float[3];
    public final Palette.ColorFilter[] filters;
    public final List<Palette.Swatch> swatches;

    public ColorCutQuantizer(int[] pixels, int maxColors, Palette.ColorFilter[] filters) {
        this.filters = filters;
        this.histogram = new int[32768];

        // The caller's pixel array is overwritten with the quantized values.
        for(int i = 0; i < pixels.length; ++i) {
            int quantizedColor = toQuantizedColor(pixels[i]);
            pixels[i] = quantizedColor;
            int[] hist = this.histogram;
            hist[quantizedColor]++;
        }

        int distinctColorCount = 0;

        int color;
        for(color = 0; color < 32768; ++color) {
            // A color is zeroed when shouldIgnoreColor returns true, which by isAllowed means at
            // least one filter rejected it.
            if (this.histogram[color] > 0 && this.shouldIgnoreColor(color)) {
                this.histogram[color] = 0;
            }

            if (this.histogram[color] > 0) {
                ++distinctColorCount;
            }
        }

        this.colors = new int[distinctColorCount];
        int index = 0;

        // Scanning indices in ascending order leaves colors sorted by packed value, with red most
        // significant.
        for(int i = 0; i < 32768; ++i) {
            if (this.histogram[i] > 0) {
                this.colors[index++] = i;
            }
        }

        // For example, 10 distinct colors with maxColors 16 give 10 swatches without any box
        // splitting; these swatches skip the swatch-level filter check.
        if (distinctColorCount <= maxColors) {
            this.swatches = new ArrayList();

            for(int i = 0; i < distinctColorCount; ++i) {
                color = this.colors[i];
                this.swatches.add(new Palette.Swatch(packedToRgb(color), this.histogram[color]));
            }
        } else {
            this.swatches = this.quantizePixels(maxColors);
        }

    }

    /**
     * Example: 0xFF80C0FF gives red 128>>3=16, green 192>>3=24 and blue 255>>3=31, so the result
     * is 16<<10 | 24<<5 | 31 = 17183.
     */
    private static int toQuantizedColor(int color) {
        int r = modifyWordWidth(Color.red(color), 8, 5);
        int g = modifyWordWidth(Color.green(color), 8, 5);
        int b = modifyWordWidth(Color.blue(color), 8, 5);
        return r << 10 | g << 5 | b;
    }

    private List<Palette.Swatch> quantizePixels(int maxColors) {
        // The queue starts with a single box covering every index of colors.
        PriorityQueue<ColorBox> pq = new PriorityQueue(maxColors, volumeComparator);
        pq.offer(new ColorBox(0, this.colors.length - 1));
        this.splitBoxes(pq, maxColors);
        return this.generateAverageSwatches(pq);
    }

    /**
     * Converts the packed color back to 8-bit RGB and HSL, then returns true when any filter
     * rejects it.
     */
    private boolean shouldIgnoreColor(int color) {
        int rgb = packedToRgb(color);
        HslConverter.rgbToHsl(rgb, this.tempHsl);
        return this.isAllowed(rgb, this.tempHsl);
    }

    public List<Palette.Swatch> getQuantizedColors() {
        return this.swatches;
    }

    private void splitBoxes(PriorityQueue<ColorBox> queue, int maxSize) {
        // Each pass polls the largest-volume box, splits off its upper part and offers both halves
        // back; the loop stops at maxSize boxes or when the polled box holds a single color.
        while(queue.size() < maxSize) {
            ColorBox colorBox = queue.poll();
            if (colorBox != null && colorBox.canSplit()) {
                queue.offer(colorBox.splitBox());
                queue.offer(colorBox);
            } else {
                break;
            }
        }

    }

    /**
     * Keeps only the swatches for which isSwatchAllowed is false, meaning every filter accepts
     * them; when there are no filters, all swatches are kept.
     */
    private List<Palette.Swatch> generateAverageSwatches(Collection<ColorBox> colorBoxes) {
        ArrayList<Palette.Swatch> colors = new ArrayList(colorBoxes.size());
        Iterator iterator = colorBoxes.iterator();

        while(iterator.hasNext()) {
            ColorCutQuantizer.ColorBox colorBox = (ColorCutQuantizer.ColorBox)iterator.next();
            Palette.Swatch swatch = colorBox.getAverageSwatch();
            if (!this.isSwatchAllowed(swatch)) {
                colors.add(swatch);
            }
        }

        return colors;
    }

    /**
     * Swaps the given axis into the most significant bits; calling it again restores the order.
     */
    public static void modifySignificantOctet(int[] a, int dimension, int lower, int upper) {
        // Case -3 (red longest) needs nothing, because red already sits in the top bits. Case -2
        // swaps the red and green fields, and case -1 swaps red and blue. For -2, red 3, green 7,
        // blue 1 becomes 7<<10 | 3<<5 | 1.
        switch (dimension) {
            case -3:
            default:
                break;
            case -2:
                for (int i = lower; i <= upper; i++) {
                    int color = a[i];
                    a[i] = blueOf(color) | (greenOf(color) << 10) | (redOf(color) << 5);
                }
                break;
            case -1:
                for (int i = lower; i <= upper; i++) {
                    int color = a[i];
                    a[i] = redOf(color) | (blueOf(color) << 10) | (greenOf(color) << 5);
                }
                break;
        }
    }

    private boolean isSwatchAllowed(Palette.Swatch swatch) {
        return this.isAllowed(swatch.getRgb(), swatch.getHsl());
    }

    /**
     * Returns true as soon as one filter's isAllowed returns false; it returns false when filters
     * is null or empty, or when every filter accepts.
     */
    private boolean isAllowed(int rgb, float[] hsl) {
        if (this.filters != null && this.filters.length > 0) {
            int filterCount = this.filters.length;

            for(int i = 0; i < filterCount; ++i) {
                if (!this.filters[i].isAllowed(rgb, hsl)) {
                    return true;

                }
            }
        }

        return false;
    }

    public static int quantizedToRgb(int r, int g, int b) {
        // Each 5-bit channel is widened by a left shift of 3, so 31 becomes 248; a channel
        // therefore never reaches 255.
        return Color.rgb(modifyWordWidth(r, 5, 8), modifyWordWidth(g, 5, 8), modifyWordWidth(b, 5, 8));
    }

    private static int packedToRgb(int color) {
        return quantizedToRgb(redOf(color), greenOf(color), blueOf(color));
    }

    public static int modifyWordWidth(int value, int currentWidth, int targetWidth) {
        int newValue;
        // Shifts in the needed direction, then masks to targetWidth bits: 200 narrowed from 8 to 5
        // bits is 200>>3=25, and 25 widened back is 25<<3=200.
        if (targetWidth > currentWidth) {
            newValue = value << targetWidth - currentWidth;
        } else {
            newValue = value >> currentWidth - targetWidth;
        }

        return newValue & (1 << targetWidth) - 1;
    }

    /**
     * These three accessors pull the 5-bit blue, green and red fields out of a packed color.
     */
    public static int blueOf(int color) {
        return color & 31;
    }
    public static int greenOf(int color) {
        return color >> 5 & 31;
    }
    public static int redOf(int color) {
        return color >> 10 & 31;
    }

    /**
     * Covers the inclusive index range lowerIndex..upperIndex of colors and caches per-channel
     * min/max and total pixel population; updateBounds must run whenever the range changes.
     */
    public class ColorBox {
        private int minRed;
        private int maxRed;
        private int minGreen;
        private int maxGreen;
        private int minBlue;
        private int maxBlue;
        private int population;
        private int lowerIndex;
        private int upperIndex;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            this.updateBounds();
        }

        public final boolean canSplit() {
            return this.getColorCount() > 1;
        }

        public final int getColorCount() {
            // The range is inclusive, so lowerIndex 4 with upperIndex 4 counts as one color.
            return this.upperIndex + 1 - this.lowerIndex;
        }

        public final void updateBounds() {
            // The extreme sentinels let the first color in the range set both the minimum and the
            // maximum of each channel.
            int minRed = 2147483647;
            int minGreen = 2147483647;
            int minBlue = 2147483647;
            int maxRed = -2147483648;
            int maxGreen = -2147483648;
            int maxBlue = -2147483648;
            int count = 0;

            for(int i = this.lowerIndex; i <= this.upperIndex; ++i) {
                int color = ColorCutQuantizer.this.colors[i];
                count += ColorCutQuantizer.this.histogram[color];
                int r = redOf(color);
                int g = greenOf(color);
                int b = blueOf(color);
                if (r > maxRed) {
                    maxRed = r;
                }

                if (r < minRed) {
                    minRed = r;
                }

                if (g > maxGreen) {
                    maxGreen = g;
                }

                if (g < minGreen) {
                    minGreen = g;
                }

                if (b > maxBlue) {
                    maxBlue = b;
                }

                if (b < minBlue) {
                    minBlue = b;
                }
            }

            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = count;
        }

        public final int getVolume() {
            // Adds 1 per axis, so a single-color box has volume 1; for example, red 2..5, green
            // 0..0 and blue 1..2 give 4*1*2=8.
            return (this.maxRed - this.minRed + 1) * (this.maxGreen - this.minGreen + 1) * (this.maxBlue - this.minBlue + 1);
        }

        public final ColorCutQuantizer.ColorBox splitBox() {
            if (!this.canSplit()) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 86));
            } else {
                // findSplitPoint sorts the range first. The new box takes indices split+1..upper,
                // while this box keeps the lower part and recomputes its bounds.
                int splitPoint = this.findSplitPoint();
                ColorCutQuantizer.ColorBox newBox = ColorCutQuantizer.this.new ColorBox(splitPoint + 1, this.upperIndex);
                this.upperIndex = splitPoint;
                this.updateBounds();
                return newBox;
            }
        }

        public final int getLongestAxis() {
            int redLength = this.maxRed - this.minRed;
            int greenLength = this.maxGreen - this.minGreen;
            int blueLength = this.maxBlue - this.minBlue;

            // Ties favor red, then green; the codes -3, -2 and -1 are the ones
            // modifySignificantOctet expects.
            return redLength >= greenLength && redLength >= blueLength ? -3 : (greenLength >= redLength && greenLength >= blueLength ? -2 : -1);
        }

        public final int findSplitPoint() {
            int longestAxis = this.getLongestAxis();
            int[] colors = ColorCutQuantizer.this.colors;
            int[] hist = ColorCutQuantizer.this.histogram;
            // Swaps the longest axis into the high bits so the sort orders the range by that
            // channel, then swaps back so entries remain ordinary packed colors that index the
            // histogram.
            modifySignificantOctet(colors, longestAxis, this.lowerIndex, this.upperIndex);
            Arrays.sort(colors, this.lowerIndex, this.upperIndex + 1);
            modifySignificantOctet(colors, longestAxis, this.lowerIndex, this.upperIndex);
            // Walks the range, accumulating pixel counts until they reach half the population.
            // With counts 1, 1, 10 (population 12, midpoint 6), the walk stops at lower+2, and the
            // min clamps the result to lower+1 so the upper box is never empty.
            int midPoint = this.population / 2;
            int i = this.lowerIndex;

            for(int count = 0; i <= this.upperIndex; ++i) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    return Math.min(this.upperIndex - 1, i);
                }
            }

            return this.lowerIndex;
        }

        /**
         * Computes the population-weighted mean of the 5-bit channels, rounds it and widens it to
         * 8 bits; for example, 3 pixels at red 10 and 1 at red 14 give (30+14)/4=11.
         */
        public final Palette.Swatch getAverageSwatch() {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;
            int[] colors = ColorCutQuantizer.this.colors;
            int[] hist = ColorCutQuantizer.this.histogram;
            int i = this.lowerIndex;

            while (true) {
                if (i > this.upperIndex) {
                    int redMean;
                    int greenMean;
                    int blueMean;
                    // A zero-population box yields a black swatch with population 0 instead of
                    // dividing by zero.
                    if (totalPopulation != 0) {
                        redMean = Math.round((float)redSum / (float)totalPopulation);
                        greenMean = Math.round((float)greenSum / (float)totalPopulation);
                        blueMean = Math.round((float)blueSum / (float)totalPopulation);
                    } else {
                        redMean = 0;
                        greenMean = 0;
                        blueMean = 0;
                    }

                    return new Palette.Swatch(quantizedToRgb(redMean, greenMean, blueMean), totalPopulation);
                }

                int color = colors[i];
                int colorPopulation = hist[color];
                totalPopulation += colorPopulation;
                redSum += colorPopulation * redOf(color);
                greenSum += colorPopulation * greenOf(color);
                blueSum += colorPopulation * blueOf(color);
                ++i;
            }
        }
    }
}
