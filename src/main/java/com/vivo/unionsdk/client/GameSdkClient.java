/*
 * Builds the game-side client by layering UnionSdkManager on top of BaseSdkClient. initSdk runs
 * the base setup first and initialises UnionSdkManager only in the configured process, passing it
 * the parsed configInfo. Nearly every other method forwards its arguments unchanged to one
 * UnionSdkManager call. Each of these replaces the base class's no-op or state-only version.
 */
package com.vivo.unionsdk.client;

import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class GameSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(Context context, String appKey, Map<String, String> configInfo, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // Super must run first, because it parses configInfo and sets notMainProcess, and both are
        // read below.
        super.initSdk(context, appKey, configInfo, sdkInitCallback, initCallback);

        //直接返回，不做任何初始化。
        if (notMainProcess) {
            LOG.d(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 155));
            return;
        }
        // Passes the parsed field rather than the raw map, so the base class's default app type
        // has already been applied.
        UnionSdkManager.getInstance().initSdk(context, appKey, false, this.configInfo);
    }

    @Override
    public void queryOrderResult(final String order) {
        // The order is handed to queryAccountStatus, and this method returns no result.
        UnionSdkManager.getInstance().queryAccountStatus(order);
    }

    @Override
    public void login(Activity activity) {
        UnionSdkManager.getInstance().startLoginFlow(activity);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        UnionSdkManager.getInstance().addAccountCallback(activity, vivoAccountCallback);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback fillRealNameCallback) {
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().getRealNameInfo(activity, callback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        UnionSdkManager.getInstance().registerSecretaryHandler(context, secretaryHandler);
    }

    @Override
    public PluginEntry getUserInfo(String accountId) {
        // Looks the entry up in PluginCache with accountId as the package key; UnionSdkManager is
        // not involved.
        return PluginCache.getInstance().getEntryByPackage(accountId);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback exitCallback) {
        UnionSdkManager.getInstance().exitGame(activity, exitCallback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkManager.getInstance().jump(jumpType);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkManager.getInstance().recharge(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // payV2, payForGame, payNowV2 and payWithhold each map to a different manager method, so
        // swapping callers changes the payment path.
        UnionSdkManager.getInstance().payWithOrder(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkManager.getInstance().payOrder(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int orderNumber) {
        // orderNumber is forwarded unchanged to payWithMode.
        UnionSdkManager.getInstance().payWithMode(activity, vivoPayInfo, vivoPayCallback, orderNumber);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkManager.getInstance().payWithAgreement(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payParams, SignPayResultCallback signPayResultCallback) {
        UnionSdkManager.getInstance().signPay(activity, payParams, signPayResultCallback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String gameRoleId, String serverId, String loginName, final String order) {
        // Overrides the base version without calling super, so StateNotifier is not moved to 3 and
        // 4 here; the login data goes to registerLogin instead.
        UnionSdkManager.getInstance().registerLogin(activity, gameRoleId, serverId, loginName, order);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler missEventHandler) {
        // Apart from initSdk, this is the only method here that checks notMainProcess, so a
        // secondary process does not register the handler.
        if (notMainProcess) {
            return;
        }
        UnionSdkManager.getInstance().registerMissOrderHandler(context, missEventHandler);
    }

    @Override
    public void reportOrderComplete(List<String> orderList, boolean isDelete) {
        UnionSdkManager.getInstance().sendOrderList(orderList);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoGameRoleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(vivoGameRoleInfo);
    }

    @Override
    public void gameVibrate(int type) {
        UnionSdkManager.getInstance().playGameVibrate(type);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void showCoolLight(int type) {
        UnionSdkManager.getInstance().showCoolLight(type);

    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        // The status arrives through the callback, not as a return value.
        UnionSdkManager.getInstance().queryVibrateStatus(vibrateStatusCallback);
    }

    @Override
    public void reset() {
        // Releases the context held by UnionSdkManager in place of the base no-op.
        UnionSdkManager.getInstance().releaseContext();
    }

    @Override
    public void sendCommand(Context context, String method, String params, VivoCallback vivoCallback) {
        // Generic command channel: method and params go to callUnionCommand along with
        // vivoCallback.
        UnionSdkManager.getInstance().callUnionCommand(context, method, params, vivoCallback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // The community info comes back through the callback given to requestCommunity.
        UnionSdkManager.getInstance().requestCommunity(callback);

    }
}
