package com.vivo.ad.view.gif;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.endcard.AppInfoView;
import com.vivo.ad.endcard.EndCardView;
import com.vivo.ad.permission.PermissionItemView;
import com.vivo.mobilead.util.palette.ColorCutQuantizer;
import com.vivo.mobilead.util.palette.Palette;
import com.vivo.mobilead.util.view.ViewTreeUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagesAndViewsTest {
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
            ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, ';'};

    @Test
    public void decodesPicksColoursAndMeasuresViews() {
        GifHeader header = new GifDecoder().setData(GIF).parseHeader();
        assertEquals(Arrays.asList(0, 1, 1, 1, Color.BLACK), Arrays.asList(header.status, header.width, header.height, header.frameCount, header.bgNormalColor));
        // cut inside the image data: a format error, not a crash
        assertEquals(1, new GifDecoder().setData(Arrays.copyOf(GIF, 31)).parseHeader().status);
        // cut inside the global colour table: a format error too
        assertEquals(1, new GifDecoder().setData(Arrays.copyOf(GIF, 16)).parseHeader().status);
        // cut inside the screen size or the image descriptor: the same
        assertEquals(1, new GifDecoder().setData(Arrays.copyOf(GIF, 7)).parseHeader().status);
        assertEquals(1, new GifDecoder().setData(Arrays.copyOf(GIF, 22)).parseHeader().status);

        int[] pixels = {Color.RED, Color.RED, Color.BLUE};
        assertEquals(2, new ColorCutQuantizer(pixels.clone(), 16, null).getQuantizedColors().size());
        assertEquals(Color.rgb(168, 0, 80), new ColorCutQuantizer(pixels.clone(), 1, null).getQuantizedColors().get(0).getRgb());

        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        TextView child = new TextView(context);
        parent.addView(child);
        parent.setAlpha(0.5f);
        assertEquals(50, ViewTreeUtils.getVisibleAlphaLevel(child));
        String chain = ViewTreeUtils.describeViewChain(child);
        assertTrue(chain, chain.startsWith("TextView") && chain.endsWith("FrameLayout50"));
        parent.setVisibility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, ViewTreeUtils.getEffectiveVisibility(child));

        // their text colours are hidden strings, which Color.parseColor refuses
        assertThrows(StringIndexOutOfBoundsException.class, () -> new PermissionItemView(context).createView());
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AppInfoView(context));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new EndCardView(context, 1));
    }

    @Test
    public void aDominantColourThatSortsLastGetsItsOwnSwatch() {
        // one black and one dark red pixel, then ten bright red ones: bright red sorts last on the red axis
        int[] pixels = new int[12];
        Arrays.fill(pixels, Color.RED);
        pixels[0] = Color.BLACK;
        pixels[1] = Color.rgb(80, 0, 0);
        Set<Integer> colours = new HashSet<>();
        for (Palette.Swatch swatch : new ColorCutQuantizer(pixels, 2, null).getQuantizedColors()) {
            colours.add(swatch.getRgb());
        }
        // the two dark pixels average to one swatch, the bright red keeps its own; no empty (black) swatch
        assertEquals(new HashSet<>(Arrays.asList(Color.rgb(40, 0, 0), Color.rgb(248, 0, 0))), colours);
    }
}
