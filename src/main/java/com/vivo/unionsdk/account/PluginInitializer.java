/*
 * Holds the context, app key and config needed to start SDK initialization, and records whether
 * start has run. start hands these to SdkManager and reports the event, so init must be called
 * first or start fails on a null context. checkPluginEnabled reads a server flag from
 * ConfigReader, forces it off for mode 2, and passes it through resolveFlag, where the started
 * state decides the answer on non-vivo devices.
 */
package com.vivo.unionsdk.account;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.ConfigReader;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * 初始化控制器
 */
public class PluginInitializer {
    private Context context;
    private String appKey;
    private VivoConfigInfo configInfo;
    /**
     * Set by start and never cleared; on non-vivo devices it becomes the fallback answer of
     * resolveFlag.
     */
    private boolean initialized = false;

    public static class SingletonHolder {
        public static PluginInitializer INSTANCE = new PluginInitializer();
    }

    private PluginInitializer() {
    }

    public static PluginInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, String appKey, VivoConfigInfo configInfo) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.configInfo = configInfo;
    }

    public void start() {
        initialized = true;
        LOG.d(StringDecoder.decodeString(new byte[]{}, 148), EncodedStringDecoder.decodeString(new byte[]{}, 83));
        SdkManager.getInstance().startSdkInit(context, appKey, configInfo);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 82), StringDecoder.decodeString(new byte[]{}, 60));
        ReportHelper.reportParams(params, context, 1, context.getPackageName(), null);
    }

    /**
     * True input always returns true; false returns false on a vivo device, and on any other
     * device returns whether start has run, so after start a false request still yields true
     * there.
     */
    public boolean resolveFlag(boolean enable) {
        if (enable || Helpers.isVivoMobile()) {
            return enable;
        }

        //运行在三方设备上且未开启时，由初始化状态决定
        return initialized;
    }

    public boolean checkPluginEnabled(Context context, int mode) {
        boolean serverState;
        if (Helpers.isVivoMobile()) {
            // Vivo devices use one config key as is, while other devices use the negation of a
            // different key, so an unset key on another device gives true.
            serverState = ConfigReader.getInstance(context).getBoolean(EncodedStringDecoder.decodeString(new byte[]{}, 147));
        } else {
            serverState = !ConfigReader.getInstance(context).getBoolean(StringDecoder.decodeString(new byte[]{}, 23));
        }
        String logText = EncodedStringDecoder.decodeString(new byte[]{}, 252) + Helpers.isVivoMobile() + EncodedStringDecoder.decodeString(new byte[]{}, 138) + serverState;
        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 102), logText);
        // Mode 2 forces false before resolveFlag; for example mode 2 on a non-vivo device after
        // start still yields true.
        boolean enabled = mode == 2 ? false : serverState;
        return getInstance().resolveFlag(enabled);
    }


}
