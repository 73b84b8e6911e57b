package com.vivo.mobilead.model;

import android.view.View;

/** Stand-in for the vivo ad SDK's click info: where a click hit (raw and view coordinates), its trigger, area, view and jump handling, and what the SDK adds before reporting it. */
public class AdClickInfo {
    public int rawX, rawY, x, y, trigger, area;
    public boolean auto, handlerJump;
    public int limit = -1;
    public int alphaPercent, clickType, jumpResult, actionType, clickMode, triggerType, clickArea, clickScene, requestIndex, adPosition, adSource;
    public int downloadState, action, resultCode, startX, startY, endX, endY;
    public double primaryValue, secondaryValue, offsetX, offsetY, shakeX, shakeY;
    public boolean autoDownload, deepLink, needDialog, installed;
    public View view;
    public String viewRect, alphaPercentText, viewRectText, extraData, sourceAppend, token, positionId, adId;
    public BackUrlInfo backUrlInfo;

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
    public AdClickInfo setOffsetX(double v) { offsetX = v; return this; }
    public AdClickInfo setOffsetY(double v) { offsetY = v; return this; }
    public AdClickInfo setJumpResult(boolean handlerJump) { return setHandlerJump(handlerJump); }
    public AdClickInfo setJumpResult(int result) { jumpResult = result; return this; }
    public AdClickInfo setClickType(ReportConstants.ClickType t) { return setClickType(t.ordinal()); }
    public AdClickInfo setX(int v) { return setLocalX(v); }
    public AdClickInfo setY(int v) { return setLocalY(v); }
    public AdClickInfo setAutoDownload(boolean b) { autoDownload = b; return this; }
    public AdClickInfo setDeepLink(boolean b) { deepLink = b; return this; }
    public AdClickInfo setNeedDialog(boolean b) { needDialog = b; return this; }
    public AdClickInfo setInstalled(boolean b) { installed = b; return this; }
    public AdClickInfo setTriggerType(int v) { triggerType = v; return this; }
    public AdClickInfo setClickArea(int v) { clickArea = v; return this; }
    public AdClickInfo setClickScene(int v) { clickScene = v; return this; }
    public AdClickInfo setRequestIndex(int v) { requestIndex = v; return this; }
    public AdClickInfo setAdPosition(int v) { adPosition = v; return this; }
    public AdClickInfo setAdSource(int v) { adSource = v; return this; }
    public AdClickInfo setDownloadState(int v) { downloadState = v; return this; }
    public AdClickInfo setAction(int v) { action = v; return this; }
    public AdClickInfo setResultCode(int v) { resultCode = v; return this; }
    public AdClickInfo setStartX(int v) { startX = v; return this; }
    public AdClickInfo setStartY(int v) { startY = v; return this; }
    public AdClickInfo setEndX(int v) { endX = v; return this; }
    public AdClickInfo setEndY(int v) { endY = v; return this; }
    public AdClickInfo setShakeX(double v) { shakeX = v; return this; }
    public AdClickInfo setShakeY(double v) { shakeY = v; return this; }
    public AdClickInfo setSourceAppend(String s) { sourceAppend = s; return this; }
    public AdClickInfo setToken(String s) { token = s; return this; }
    public AdClickInfo setPositionId(String s) { positionId = s; return this; }
    public AdClickInfo setAdId(String s) { adId = s; return this; }
    public AdClickInfo setBackUrlInfo(BackUrlInfo b) { backUrlInfo = b; return this; }
}
