/*
 * Keeps the state of one pending login or pay request and decides how to run it from the version
 * code that Helpers.getAppVersionCode reports, along with config values from ConfigCache. Each
 * start method either returns true so the caller handles the request itself, fails at once through
 * finishPay, or jumps to a client page; it returns false in the last two cases. Outcomes come back
 * through finishPay or onPayResult. They are then replayed to UnionSdkManager according to
 * payType, or reported as failed. A replay happens at once or later in onActivityResume when
 * waitingForResult is set, and resetState clears the stored request after each replay or failure
 * notice.
 */
package com.vivo.unionsdk.account;

import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.PrefStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.connect.PluginConnection;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PayController {
    private Activity activity;
    private VivoPayCallback callback;
    private VivoPayInfo payInfo;
    /**
     * 0 is set by startPayFlow, 1 by startPay and 2 by startPayWithFallback, while -1 means no
     * request; it selects the branch in dispatchPayResult and notifyResultFailed.
     */
    private int payType = -1;

    /**
     * 是否支付中
     */
    private boolean payInProgress = false;
    /**
     * Only startPayWithFallback stores a real channel here, and only payType 2 passes it on, to
     * payWithPayMode.
     */
    private int payChannel = -1;

    /**
     * 是否执行跳转流程中
     */
    private boolean jumpInProgress = false;
    /**
     * 是否等待结果（页面恢复后再分发）
     */
    private boolean waitingForResult = false;

    /**
     * The application context is kept so that version lookups and toasts do not depend on the
     * caller's activity, which resetState drops.
     */
    private final Context appContext;

    public PayController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Clears the stored request but keeps jumpInProgress and payInProgress unless the version
     * lookup returns 0 or less. While a flag survives, a second startPayFlow or startPay call
     * returns true straight away, until clearPendingFlags or notifyResultFailed clears it.
     */
    private void resetState() {
        payType = -1;
        payInfo = null;
        callback = null;
        payChannel = -1;
        activity = null;
        int version = Helpers.getAppVersionCode(
                this.appContext, StringDecoder.decode(new byte[]{}, 200));
        if (version <= 0) {
            clearPendingFlags();
        }
    }

    /**
     * True only on a vivo device whose looked-up version lies from 0 to 599; for example 500 gives
     * true and -1 gives false.
     */
    private boolean isLowVersionVivo() {
        int version = Helpers.getAppVersionCode(
                this.appContext, StringDecoder.decode(new byte[]{}, 45));
        //未安装时直接返回
        if (version < 0) {
            return false;
        }

        if (version < 600 && Helpers.isVivoMobile()) {
            return true;
        }

        return false;
    }

    public void clearPendingFlags() {
        this.jumpInProgress = false;
        this.payInProgress = false;
    }

    /**
     * resetState runs before the jumpInProgress check, so a request in flight is discarded even
     * when this call then returns true. A true result means the caller handles the request itself,
     * and false means finishPay or a jump has taken over.
     */
    public boolean startPayFlow(Activity activity, int payType) {
        LOG.i(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 21) + payType + StringDecoder.decode(new byte[]{}, 249) + activity);
        resetState();
        this.waitingForResult = false;
        if (this.jumpInProgress || isLowVersionVivo()) {
            return true;
        }
        this.jumpInProgress = true;
        this.payType = 0;
        this.activity = activity;
        int version = Helpers.getAppVersionCode(
                this.appContext, StringDecoder.decode(new byte[]{}, 145));
        // If the config value is empty or not a number, the limit stays -1. Since version is at
        // least 0 once the first clause passes, -1 > version is always false and the last clause
        // cannot fire.
        String valueStr = ConfigCache.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 103), "");
        boolean globalPluginLocalSign = Boolean.parseBoolean(
                ConfigCache.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 8), ""));
        int globalLimitVersion = -1;
        if (!TextUtils.isEmpty(valueStr)) {
            try {
                globalLimitVersion = Integer.parseInt(valueStr);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 10), e);
            }
        }


        // Example: on a non-vivo device with version 700, limit 800 and local sign true, the last
        // clause holds and finishPay(0, true) runs. A non-vivo device with version 500 fails the
        // fourth clause.
        if (version < 0
                || (payType == 0 && version < 9)
                || (payType == 2 && version < 600)
                || !(Helpers.isVivoMobile() || (version >= 600))
                || (!Helpers.isVivoMobile() && globalLimitVersion > version
                && globalPluginLocalSign)) {
            // 版本不满足条件
            finishPay(0, true);
            LOG.i(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 98));
        } else if (version < 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 35));
            return true;
        } else if (version >= 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 36));
            jumpToPayActivity(activity);
        }
        return false;
    }

    /**
     * The activity is stored first because finishPay does nothing while activity is null; versions
     * below 3370 fail through it.
     */
    public boolean isPayVersionSupported(Activity activity) {
        this.activity = activity;
        int version =  Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 185));
        if (version < 3370) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * This and the next two methods only ask CommandClient whether the client reports a named
     * ability; none of them touches this object's state.
     */
    public boolean hasPayAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 223));
    }

    public boolean hasAlternatePayAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 18));
    }

    public boolean hasSignAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 216));
    }

    /**
     * Replays the request only if onPayResult reported success earlier, and the flag is cleared
     * whether or not it replayed.
     */
    public void onActivityResume() {
        LOG.i(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 237) + this.payType + StringDecoder.decode(new byte[]{}, 11) + this.waitingForResult);
        if (this.waitingForResult) {
            dispatchPayResult();
        }
        this.waitingForResult = false;
    }

    /**
     * Sends jump command 25 to the server, addressed by the caller activity's package name.
     */
    private void jumpToPayActivity(Activity activity) {
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * Runs the stored request again through UnionSdkManager and then resets. With no activity it
     * returns before resetState, so the rest of the request is kept.
     */
    private void dispatchPayResult() {
        LOG.i(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 98) + this.payType);
        if (this.activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 122));
            return;
        }

        // When payType is -1, no case matches, so only resetState runs.
        switch (this.payType) {
            case 0: //登录
                UnionSdkManager.getInstance().startLoginFlow(this.activity);
                break;
            case 1: //支付
                UnionSdkManager.getInstance().payWithPayInfo(this.activity, this.payInfo, this.callback);
                break;
            case 2: //备用支付
                UnionSdkManager.getInstance().payWithPayMode(this.activity, this.payInfo, this.callback, this.payChannel);
                break;
        }

        resetState();
    }

    /**
     * Mirrors startPayFlow but stores payInfo and callback and guards with payInProgress.
     * shouldUseFallback can return true before the request is recorded.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payChannel) {
        resetState();
        this.waitingForResult = false;

        if (this.payInProgress || shouldUseFallback(payChannel)) {
            return true;
        }
        this.payInProgress = true;

        this.payType = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.callback = callback;

        int version = Helpers.getAppVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 80));
        String valueStr = ConfigCache.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 103), "");
        boolean globalPluginLocalSign = Boolean.parseBoolean(
                ConfigCache.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 64), ""));
        int globalLowerVersion = -1;
        if (!TextUtils.isEmpty(valueStr)) {
            try {
                globalLowerVersion = Integer.parseInt(valueStr);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 162), e);
            }
        }
        //cp订单号存在，但版本低于1800
        if ((payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && version < 1800)
                //withHoldPay开关打开，但版本低于2110
                || (payInfo != null && payInfo.isWithHoldPay() && version < 2110)) {
            finishPay(0, true);
        } else if (version < 0
                || (payChannel == 0 && version < 9)
                || (payChannel == 2 && version < 600)
                || !(Helpers.isVivoMobile() || (version >= 600))
                || (!Helpers.isVivoMobile() && globalLowerVersion > version
                && globalPluginLocalSign)) {
            // 版本不满足条件
            finishPay(0, true);
            LOG.i(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 222));
        } else if (version < 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 73));
            return true;
        } else if (version >= 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 54));
            jumpToPayActivity(activity);
        }

        return false;
    }

    /**
     * The same pattern as isPayVersionSupported, with a threshold of 4200.
     */
    public boolean isPayVersionOk(Activity activity) {
        this.activity = activity;
        int version = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 161));
        if (version < 4200) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * A pure query with no side effects: true from version 5320 upward.
     */
    public boolean isCashierSupported(Context context) {
        int version = Helpers.getAppVersionCode(
                context, StringDecoder.decode(new byte[]{}, 224));
        return version >= 5320;
    }

    /**
     * The fallback conditions add up, and any one of them is enough; for example, noProfile with
     * version 1200 sets needFallback, and so does any version below 21. The method returns true
     * when no fallback is needed or there is no top activity; otherwise it records a payType 2
     * request and opens a client page from the top activity.
     */
    public boolean startPayWithFallback(
            Activity act, VivoPayInfo info, VivoPayCallback cb, int payChannel, int payType, boolean noProfile) {
        resetState();
        this.waitingForResult = false;

        int version = Helpers.getAppVersionCode(
                this.appContext, StringDecoder.decode(new byte[]{}, 231));
        LOG.i(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 8) + version);
        boolean needFallback = false;
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo()) && version < 1800) {
            needFallback = true;
        }
        if (version < 21) {
            needFallback = true;
        }
        if (version < 600 && !Helpers.isVivoMobile()) {
            needFallback = true;
        }
        if (noProfile && version < 1500) {
            needFallback = true;
        }
        Activity topActivity = UnionSdkManager.getInstance().getTopActivity();
        // The request is stored only after this check, so the early return leaves the controller
        // in the state resetState gave it.
        if (!needFallback || topActivity == null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 185) + needFallback
                    + StringDecoder.decode(new byte[]{}, 252) + topActivity);
            return true;
        }

        this.payType = 2;
        this.activity = act;
        this.payInfo = info;
        this.callback = cb;
        this.payChannel = payChannel;

        HashMap<String, String> maps = new HashMap<>();
        // The same page code 26 that finishPay uses, here with the second flag fixed to true.
        maps.put(StringDecoder.decode(new byte[]{}, 208), String.valueOf(26));
        maps.put(StringDecoder.decode(new byte[]{}, 36), String.valueOf(true));
        final String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 217), maps);
        JumpUtils.jumpToClientActivity(topActivity, url, this.appContext.getPackageName(), null);
        return false;
    }

    /**
     * When the activity is alive and code is 0 or 101, this jumps to a client page that carries
     * the reconnect flag. Otherwise it reports failure when reconnect is true, or replays the
     * request when it is false. Example: finishPay(0, true) on a live activity opens the page with
     * the flag set to true.
     */
    public void finishPay(int code, boolean reconnect) {
        if (this.activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 9));
            return;
        }

        boolean isFinishing = this.activity.isFinishing();
        LOG.i(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 223) + code + StringDecoder.decode(new byte[]{}, 212) + reconnect
                + StringDecoder.decode(new byte[]{}, 161) + this.payType + StringDecoder.decode(new byte[]{}, 140) + isFinishing);

        // A finishing activity cannot host the jump, so it takes the same path as an error code.
        if (isFinishing || !(code == 0 || code == 101)) {
            if (reconnect) {
                notifyResultFailed();
            } else {
                dispatchPayResult();
            }
        } else {
            //跳转客户端页面，并带上当前参数
            HashMap<String, String> maps = new HashMap<>();
            maps.put(StringDecoder.decode(new byte[]{}, 241), String.valueOf(26));
            maps.put(StringDecoder.decode(new byte[]{}, 193), String.valueOf(reconnect));
            final String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 68), maps);
            JumpUtils.jumpToClientActivity(this.activity, url, this.appContext.getPackageName(), null);
        }
    }

    /**
     * A failure takes the same reconnect split as finishPay, and the failure time is saved only
     * when no reconnect follows. On success, a PluginConnection state replays the request at once,
     * and waitingForResult is still set. Because that replay has already reset activity to null,
     * the later replay in onActivityResume stops at its null check.
     */
    public void onPayResult(boolean success, boolean reconnect, int code) {
        LOG.i(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 10) + success
                + StringDecoder.decode(new byte[]{}, 36) + reconnect + StringDecoder.decode(new byte[]{}, 238) + code);
        if (!success) {
            if (reconnect) {
                notifyResultFailed();
            } else {
                dispatchPayResult();
            }
            if (!reconnect) {
                PrefStore.getInstance(this.appContext).setLastFailureTime(System.currentTimeMillis());
            }
        } else {
            if (UnionSdkManager.getInstance().getCurrentState() instanceof PluginConnection) {
                dispatchPayResult();
            }
            // 页面恢复时再分发结果
            this.waitingForResult = true;
        }
    }

    /**
     * Reports result -1 with an OrderResultInfo built from payInfo, or cancels login when payType
     * is 0, and shows a toast. Only the matching pending flag is cleared: jumpInProgress for 0,
     * payInProgress for 1, and neither for 2.
     */
    private void notifyResultFailed() {
        switch (this.payType) {
            case 0: //登录
                UnionSdkManager.getInstance().onLoginCancelled(StringDecoder.decode(new byte[]{}, 39));
                this.jumpInProgress = false;
                Toast.makeText(this.appContext, StringDecoder.decode(new byte[]{}, 175), Toast.LENGTH_SHORT).show();
                break;
            case 1: //支付
                UnionSdkManager.getInstance().notifyPayResult(
                        -1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.callback);
                this.payInProgress = false;
                Toast.makeText(this.appContext, StringDecoder.decode(new byte[]{}, 213), Toast.LENGTH_SHORT).show();
                break;
            case 2: //备用支付
                UnionSdkManager.getInstance().notifyPayResult(
                        -1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.callback);
                Toast.makeText(this.appContext, StringDecoder.decode(new byte[]{}, 69), Toast.LENGTH_SHORT).show();
                break;
        }

        resetState();
    }

    /**
     * True only for payChannel 0 on a vivo device with a version from 9 to 599; in that case
     * startPay returns true before recording anything.
     */
    private boolean shouldUseFallback(int payChannel) {
        int version = Helpers.getAppVersionCode(
                this.appContext, StringDecoder.decode(new byte[]{}, 158));
        //未安装时直接返回
        if (version < 0) {
            return false;
        }

        if (payChannel == 0 && version < 600
                && version >= 9 && Helpers.isVivoMobile()) {
            return true;
        }

        return false;
    }
}
