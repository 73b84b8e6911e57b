package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's ModelInfo: the area of a dynamic ad's model in its view (offset and size, scaled by the template). */
public class ModelInfo {
    private final float offsetX, offsetY, width, height;
    private float scale = 1;

    public ModelInfo(float offsetX, float offsetY, float width, float height) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    public void setScale(float scale) { this.scale = scale; }
    public float getOffsetX() { return offsetX * scale; }
    public float getOffsetY() { return offsetY * scale; }
    public float getWidth() { return width * scale; }
    public float getHeight() { return height * scale; }
}
