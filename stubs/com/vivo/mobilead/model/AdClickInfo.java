package com.vivo.mobilead.model;

import android.view.View;

/** Stand-in for the vivo ad SDK's click info: where a click hit (raw and view coordinates), its trigger, area, view and jump handling, and what the SDK adds before reporting it. */
public class AdClickInfo {
    public int rawX, rawY, x, y, trigger, area;
    public boolean auto, handlerJump;
    public int limit = -1;
    public int alphaPercent, clickType;
    public double primaryValue, secondaryValue;
    public View view;
    public String viewRect, alphaPercentText, viewRectText;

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

    public AdClickInfo setJump(boolean handlerJump) { return setHandlerJump(handlerJump); }
    public AdClickInfo setView(View v) { view = v; return this; }
    public AdClickInfo bindView(View v) { return setView(v); }
    public AdClickInfo setClickView(View v) { return setView(v); }
    public AdClickInfo withView(View v) { return setView(v); }
    public AdClickInfo setPrimaryValue(double v) { primaryValue = v; return this; }
    public AdClickInfo setSecondaryValue(double v) { secondaryValue = v; return this; }
    public AdClickInfo setClickType(int t) { clickType = t; return this; }
    public AdClickInfo setRawX(int v) { rawX = v; return this; }
    public AdClickInfo setRawY(int v) { rawY = v; return this; }
    public AdClickInfo setLocalX(int v) { x = v; return this; }
    public AdClickInfo setLocalY(int v) { y = v; return this; }
    public AdClickInfo setClickFlag(boolean f) { auto = f; return this; }
    public AdClickInfo setScene(int s) { trigger = s; return this; }
}
