package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.click.ClickScene;

/** Stand-in for the vivo ad SDK's AdClickInfo: the record of one click on an ad (touch point, view, area, jump, source) that is reported. */
public class AdClickInfo {
    public int downRawX, downRawY, downX, downY, upX, upY, jump, area, clickType, actionType, clickMode, limit = -1, alphaPercent;
    public int triggerType, clickArea, clickScene, requestIndex, adPosition, adSource, downloadState, action, resultCode, startX, startY, endX, endY;
    public double primaryValue, secondaryValue, shakeX, shakeY, offsetX, offsetY;
    public boolean clickFlag, autoDownload, deepLink, needDialog, installed;
    public Object scene;
    public View view;
    public String viewRect, alphaPercentText, viewRectText, extraData, sourceAppend, token, positionId, adId;

    public static AdClickInfo create(int rawX, int rawY, int x, int y, boolean clickFlag, ClickScene scene) {
        return new AdClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickFlag(clickFlag).setScene(scene);
    }

    public AdClickInfo setView(View v) { view = v; return this; }
    public AdClickInfo bindView(View v) { return setView(v); }
    public AdClickInfo setClickView(View v) { return setView(v); }
    public AdClickInfo withView(View v) { return setView(v); }
    public AdClickInfo setJumpResult(int j) { jump = j; return this; }
    public AdClickInfo setJump(int j) { return setJumpResult(j); }
    public AdClickInfo setHandlerJump(int j) { return setJumpResult(j); }
    public AdClickInfo setArea(int a) { area = a; return this; }
    public AdClickInfo setPrimaryValue(double v) { primaryValue = v; return this; }
    public AdClickInfo setSecondaryValue(double v) { secondaryValue = v; return this; }
    public AdClickInfo setClickType(int t) { clickType = t; return this; }
    public AdClickInfo setRawX(int v) { downRawX = v; return this; }
    public AdClickInfo setRawY(int v) { downRawY = v; return this; }
    public AdClickInfo setX(int v) { downX = upX = v; return this; }
    public AdClickInfo setY(int v) { downY = upY = v; return this; }
    public AdClickInfo setLocalX(int v) { return setX(v); }
    public AdClickInfo setLocalY(int v) { return setY(v); }
    public AdClickInfo setClickFlag(boolean f) { clickFlag = f; return this; }
    public AdClickInfo setScene(Object s) { scene = s; return this; }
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
    public AdClickInfo setOffsetX(double v) { offsetX = v; return this; }
    public AdClickInfo setOffsetY(double v) { offsetY = v; return this; }
    public AdClickInfo setSourceAppend(String s) { sourceAppend = s; return this; }
    public AdClickInfo setToken(String s) { token = s; return this; }
    public AdClickInfo setPositionId(String s) { positionId = s; return this; }
    public AdClickInfo setAdId(String s) { adId = s; return this; }
}
