/*
 * Client contract that VivoUnionSDK's calls and SdkCall.call reach through the proxy; declarations
 * only, no behaviour.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.open.*;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** Stand-in for the union SDK client interface that the facade's proxy and the clients share. */
public interface ISdkClient {
    void initSdk(Context context, String appKey, Map<String, String> config, SdkInitCallback sdkCallback, InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String roleId, String serverId, String loginName, String order);

    void doAuthentication(AuthenticCallback callback, Activity activity, String params);

    void doCall(SdkCall call);

    void getChannelInfo(ChannelInfoCallback callback);

    String getVersion();

    void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo info, VivoPayCallback callback, int mode);

    void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    PluginEntry getUserInfo(String accountId);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void queryOrderResult(String order);

    void reportOrderComplete(List<String> orders, boolean isDelete);

    void reportRoleInfo(VivoRoleInfo info);

    void gameVibrate(int type);

    void cancelVibrate();

    void showCoolLight(int type);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void sendCommand(Context context, String method, String params, VivoCallback callback);

    void reset();

    void onCrash(Throwable t);
}
