/*
 * Static facade: initSdk sets logging and initializes SdkManager, and every other call forwards to
 * SdkManager's proxy client.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

/**
 * Stand-in for the union SDK's public facade: every call goes to the client through client2.SdkManager's
 * proxy, which queues it until the loaded client (GameSdkClient, or the degrade client) takes it.
 */
public class VivoUnionSDK {
    private static ISdkClient client() {
        return SdkManager.getInstance().getProxyClient();
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo info) {
        LOG.DEBUG = debug;
        SdkManager.getInstance().initialize(context, appId, info);
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        client().payV2(activity, info, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void reportOrderComplete(List<String> orders, boolean isDelete) {
        client().reportOrderComplete(orders, isDelete);
    }

    public static void queryMissOrderResult(String order) {
        client().queryOrderResult(order);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        client().reportRoleInfo(info);
    }
}
