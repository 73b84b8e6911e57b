/*
 * Broadcast receiver that resumes and then starts the AdRequestManager singleton the first time a
 * broadcast arrives while the connection type is non-zero. Broadcasts after that are logged and
 * ignored.
 */
package com.vivo.mobilead.receiver;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

/**
 * 网络监听广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Set once per receiver instance and never cleared, so the resume/start pair runs at most once
     * per instance.
     */
    private boolean registered = false;

    public NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(EncodedStringDecoder.decodeString(new byte[]{}, 190),
                StringDecoder.decodeString(new byte[]{}, 254));
        if (registered) {
            LogUtil.warn(StringDecoder.decodeString(new byte[]{}, 162),
                    EncodedStringDecoder.decodeString(new byte[]{}, 169));
            return;
        }
        // A zero connection type leaves registered false, so a later broadcast can still trigger
        // the start.
        if (NetworkUtils.getConnectionType(AdManager2.getInstance().getContext()) != 0) {
            LogUtil.info(StringDecoder.decodeString(new byte[]{}, 207),
                    EncodedStringDecoder.decodeString(new byte[]{}, 239));
            registered = true;
            AdRequestManager.getInstance().resume();
            AdRequestManager.getInstance().start();
        }
    }
}
