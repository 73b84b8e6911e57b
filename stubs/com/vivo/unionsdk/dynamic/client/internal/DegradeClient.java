package com.vivo.unionsdk.dynamic.client.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.client.GameSdkClient;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;

import java.util.Map;

/**
 * Stand-in for vivo's degrade client, which the SDK starts when the platform app cannot be reached: sign-in
 * and pay go to the SDK's own web pages (the first commit's LoginManager, PayManager, WebPage); an order
 * without a cp order number, and every other call, stay with GameSdkClient.
 */
public class DegradeClient extends GameSdkClient {
    @Override
    public void initSdk(Context context, String appKey, Map<String, String> config, SdkInitCallback sdkCallback,
                        InitCallback initCallback) {
        super.initSdk(context, appKey, config, sdkCallback, initCallback);
        LoginManager.getInstance().init(context, configInfo);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        LoginManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void login(Activity activity) {
        LoginManager.getInstance().openUrlInClient(activity, ResourceUtil.LOGIN_URL, 0);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (info == null || TextUtils.isEmpty(info.getCpOrderNo())) {
            super.payV2(activity, info, callback);
        } else {
            PayManager.getInstance().pay(activity, info, callback);
        }
    }
}
