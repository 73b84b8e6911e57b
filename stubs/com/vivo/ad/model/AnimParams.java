package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's AnimParams: the settings of a dynamic ad's animation (scale, timing, radii, shake and slide distances). */
public class AnimParams {
    private float scale, startRadius, endRadius, shakeDistance, shakeThreshold, slideDistance;
    private long delay, duration;

    public void setScale(float v) { scale = v; }
    public void setStartRadius(float v) { startRadius = v; }
    public void setEndRadius(float v) { endRadius = v; }
    public void setShakeDistance(float v) { shakeDistance = v; }
    public void setShakeThreshold(float v) { shakeThreshold = v; }
    public void setSlideDistance(float v) { slideDistance = v; }
    public void setDelay(long v) { delay = v; }
    public void setDuration(long v) { duration = v; }
    public float getStartRadius() { return startRadius; }
    public float getEndRadius() { return endRadius; }
    public float getShakeDistance() { return shakeDistance; }
    public float getShakeThreshold() { return shakeThreshold; }
    public float getSlideDistance() { return slideDistance; }
    public long getDelay() { return delay; }
    public long getDuration() { return duration; }
}
