package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's click info: where a click hit (raw and view coordinates), its trigger, area and jump handling. */
public class AdClickInfo {
    public int rawX, rawY, x, y, trigger, area;
    public boolean auto, handlerJump;
    public int limit = -1;

    public static AdClickInfo create(int rawX, int rawY, int x, int y, boolean auto, int trigger) {
        AdClickInfo info = new AdClickInfo();
        info.rawX = rawX;
        info.rawY = rawY;
        info.x = x;
        info.y = y;
        info.auto = auto;
        info.trigger = trigger;
        return info;
    }

    public AdClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickInfo setHandlerJump(boolean handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }
}
