/*
 * Manages one connection attempt to the payment plugin and tracks its state. connect moves the
 * state to 2 and calls startProvider, which picks a PluginConnection or a FallbackProvider from
 * the plugin's installed version code and this session's mode. The provider reports back through
 * onProviderResult, which on failure starts PluginInitializer and then passes the code to
 * notifyState. notifyState stores the state, forwards it to UnionSdkManager, may show a toast and
 * reports it.
 */
package com.vivo.unionsdk.connect;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.account.PluginInitializer;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.check.SdkBootstrap;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * 连接Session，
 * 具备连接、重新连接功能。
 */
public class ConnectionSession implements BaseConnection.ConnectionListener {
    private Context context;
    private String appKey;
    private int mode;
    private BaseConnection provider;
    private boolean connected = false;
    /**
     * 1 before any attempt, 2 while connecting, then whatever code the provider or startProvider
     * reports.
     */
    private int state = 1;

    public ConnectionSession(Context context, String appKey, int mode) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public BaseConnection getProvider() {
        return provider;
    }

    /**
     * 开始连接。
     */
    public void connect() {
        // Blocks overlapping attempts; state leaves 2 only through notifyState, so a new connect
        // is possible only after a result.
        if (state == 2) {
            LOG.w(EncodedStringDecoder.decodeString(new byte[]{}, 165),
                    EncodedStringDecoder.decodeString(new byte[]{}, 234));
            return;
        }
        state = 2;
        startProvider(true);
    }

    /**
     * 连接完成或失败后，通知SDK状态信息。
     */
    private void notifyState(int state) {
        this.state = state;
        UnionSdkManager.getInstance().onConnectionStateChanged(this.state);

        // States 3 and 4 show a toast on non-vivo devices only.
        if (state == 3 || state == 4) {
            if (!Helpers.isVivoMobile()) {
                Toast.makeText(context, ResourceUtil.getString(StringDecoder.decodeString(new byte[]{}, 8)), Toast.LENGTH_SHORT).show();
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 100), StringDecoder.decodeString(new byte[]{}, 10));
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 160), String.valueOf(this.state));
        ReportHelper.reportParams(params, context, mode, context.getPackageName(), null);
    }

    /**
     * 开始支付插件发布的连接。
     */
    public void startProvider(boolean isDynamic) {
        String logText = EncodedStringDecoder.decodeString(new byte[]{}, 198) + isDynamic;
        LOG.i(StringDecoder.decodeString(new byte[]{}, 113), logText);
        // With false no provider is created; only state 5 is reported and the current provider is
        // left as is.
        if (!isDynamic) { // 释放连接
            notifyState(5);
        } else {
            // Releases the previous provider before a new one replaces it.
            if (provider != null) {
                provider.release();
            }
            int versionCode = Helpers.getAppVersionCode(context, StringDecoder.decodeString(new byte[]{}, 63));
            // A negative version code always uses the fallback; mode 0 needs at least 9 and mode 2
            // at least 600, while other modes accept any non-negative code. For example, mode 2
            // with version 550 uses the fallback.
            if (versionCode < 0) {
                connected = false;
            } else if (mode == 0 && versionCode < 9) {
                connected = false;
            } else if (mode == 2 && versionCode < 600) {
                connected = false;
            } else {
                connected = true;
            }
            // For one particular host package the 600 minimum applies in every mode.
            if (context.getPackageName().equals(StringDecoder.decodeString(new byte[]{}, 54))) {
                if (versionCode < 600) {
                    connected = false;
                }
            }

            if (connected) {
                provider = new PluginConnection(context, appKey, mode, versionCode, this);
                SdkBootstrap.startDynamicLoad(context);
            } else {
                provider = new FallbackProvider(context, appKey, mode, this);
                SdkBootstrap.startDynamicLoad(context);
            }
            // Both provider types report to onProviderResult with this session as listener.
            provider.connect();
        }
    }

    /**
     * 连接结果
     */
    @Override
    public void onProviderResult(int stateCode) {
        // A non-zero code counts as failure: the provider is dropped and normal SDK initialization
        // starts before the state is reported.
        if (stateCode != 0) {
            provider = null;
            PluginInitializer.getInstance().start();
        }
        notifyState(stateCode);
    }

}
