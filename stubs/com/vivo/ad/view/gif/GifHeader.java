package com.vivo.ad.view.gif;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the vivo ad SDK's GifHeader: what GifDecoder parses (status 0 ok, 1 format error, 2 open error). */
public class GifHeader {
    public int status, frameCount, frameMediaTime, width, height, gctSize, bgColorIndex, pixelAspect, bgNormalColor;
    public boolean gctFlag;
    public int[] gct;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
}
