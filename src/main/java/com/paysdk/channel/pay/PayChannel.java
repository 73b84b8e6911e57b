package com.paysdk.channel.pay;

import app.pay.dialog.PayManager;
import app.pay.dialog.PayParams;
import app.util.AssetReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A pay channel that PayManager loads by class name: it pays orders and hears the activities' lifecycle. */
public abstract class PayChannel {
    public boolean mIsInited;
    public boolean initFinished;
    public String feeInfo = "";

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayParams params);

    public boolean isInited() {
        return mIsInited;
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    public String getFeeInfoString() {
        return feeInfo;
    }

    /** Reads the channel's fee info file from the assets; false when it is missing or empty. */
    public boolean initFeeInfo(Context context) {
        feeInfo = AssetReader.readText(context, getFeeInfoFileName());
        return feeInfo.length() > 0;
    }

    public void onInitFinish() {
        initFinished = true;
        PayManager.getPayManager().notifyChannelInited(this);
    }

    /** The channel's answer: the order goes back to the game and to the order listeners. */
    public void onPayFinish(PayParams params) {
        params.setStatus(2);
        PayManager.getPayManager().onOrderCompleted(params);
        PayManager.getPayManager().notifyOrderListeners(params);
    }

    public void reportUserGameInfo(String userID, String roleId, int level, String roleName, String serverId,
                                   String serverName, int vipLevel, int balance, String partyName) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
        onNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
