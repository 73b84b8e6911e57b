package com.tencent.libavif;

/**
 * Stand-in for libavif's Java decoder (com.tencent.libavif, native code no registry serves): it holds the bytes
 * but has no AV1 decoder, so nextImage() fails and getDiag() says why.
 */
public class AvifDecoder {
    public final byte[] data;

    AvifDecoder(byte[] data) {
        this.data = data;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    public int nextImage() {
        return -1;
    }

    public String getDiag() {
        return "no AV1 decoder in this build (" + data.length + " bytes)";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage();
    }

    public void reset() {
    }

    public void destroy() {
    }
}
