package com.vivo.ad.view.gif;

/** Stand-in for the vivo ad SDK's GifFrame: one frame's fields as GifDecoder reads them. */
public class GifFrame {
    public int ident_x, ident_y, width, height, dispose, delay, blockSize, bufferFrameStart;
    public boolean interlace, transparency;
    public int[] localColorTable;
}
