package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's TouchInfo: a touch's start and end points; a click is a touch that ends where it started. */
public class TouchInfo {
    private float startX, startY, endX, endY;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = endX = x;
        startY = endY = y;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
    }

    public void setTouch(boolean touch, long time) {
        this.touch = touch;
        touchTime = time;
    }

    public boolean isTouch() {
        return touch;
    }

    public boolean isClick() {
        return touch && Math.abs(endX - startX) < 10 && Math.abs(endY - startY) < 10;
    }

    public long getTouchTime() {
        return touchTime;
    }
}
