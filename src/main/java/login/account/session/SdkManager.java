/*
 * Wraps VivoUnionSDK state for login: privacy consent, account callbacks, missed-order reporting
 * and handing a user token to waiting listeners. requestToken queues a ResultListener and then
 * calls notifyCallbacks, either at once or after a delay. notifyCallbacks settles userToken,
 * falling back to the value kept in MmkvStorage, and then calls and drops each queued listener.
 * Login, cancel and logout events from the SDK go to two listeners: the one passed in and the
 * accountListener field.
 */
package login.account.session;

import app.callbacks.result.AccountCallback;
import app.callback.ResultListener;
import app.config2.ConfigStore;
import app.init.InitManager;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.MmkvStorage;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK 状态统一管理
 * <p>
 * 核心职责:
 * - 管理账号 Token 生命周期
 * - 账号登录回调注册
 */
public class SdkManager {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static SdkManager instance;
    public boolean privacyAgreed = false;

    public String userToken;
    public AccountCallback accountListener;

    /**
     * Listeners waiting for a token. Because this is a CopyOnWriteArrayList, notifyCallbacks can
     * remove entries while it loops, since the loop walks a snapshot.
     */
    public CopyOnWriteArrayList<ResultListener> pendingCallbacks = new CopyOnWriteArrayList<>();

    public static SdkManager getInstance() {
        // Creates the shared instance when none is stored yet, then returns the stored one.
        if (instance == null) {
            synchronized (SdkManager.class) {
                instance = new SdkManager();
            }
        }
        return instance;
    }
    //是否准备好
    public boolean isSdkReady() {
        int version = ConfigStore.loadInstance().getVersion();
        boolean hasConfig = ConfigStore.loadInstance().hasConfigJson();
        String msg = EncodedStringDecoder.decode(new byte[]{}, 31) + version
                + StringDecoder.decode(new byte[]{}, 86) + hasConfig;
        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 6), msg);
        // Ready only when config JSON is present and the version is exactly 1. For example,
        // version 2 with config returns false.
        if (hasConfig && version == 1) {
            return true;
        }
        return false;
    }



    /* ============================================================
     * Token 管理
     * ============================================================ */
    //设置用户Token
    public void setUserToken(String token) {
        this.userToken = token;
    }

    //注册订单补单机制
    public void registerMissOrderHandler(final Context context) {
        // Any Throwable from registration is caught and logged, so callers never see it.
        try {
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 101),
                    EncodedStringDecoder.decode(new byte[]{}, 203));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List list) {
                    String logText = EncodedStringDecoder.decode(new byte[]{}, 142) + list;
                    Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 174), logText);
                    // A null or empty list returns early, so nothing is reported to the SDK.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    List<String> orderList = new ArrayList<String>();

                    for (int i = 0; i < list.size(); i++) {
                        // Null entries are skipped. Each non-null entry adds its trans number to
                        // the list that is reported below.
                        if ((OrderResultInfo) list.get(i) != null) {
                            String result = EncodedStringDecoder.decode(new byte[]{}, 75)
                                    + ((OrderResultInfo) list.get(i)).getCpOrderNumber()
                                    + StringDecoder.decode(new byte[]{}, 237)
                                    + ((OrderResultInfo) list.get(i)).getTransNo();
                            Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 169), result);
                            orderList.add(((OrderResultInfo) list.get(i)).getTransNo());
                        }
                    }
                    Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 129),
                            EncodedStringDecoder.decode(new byte[]{}, 110) + orderList.size());
                    // Reports every collected trans number as complete in one call. The list can
                    // be empty if every entry was null.
                    VivoUnionSDK.reportOrderComplete(orderList, true);
                }
            });
        } catch (Throwable t) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 119) + t);
        }
    }

    /* ============================================================
     * Callback 通知
     * ============================================================ */
    //通知回调
    public void notifyCallbacks(String token) {
        // A non-null token replaces the stored one. A null or empty token then falls back to the
        // MmkvStorage string, which defaults to "". For example, passing "" yields the persisted
        // token or "".
        if (token != null) {
            this.userToken = token;
        }
        if (token == null || token.isEmpty()) {
            this.userToken = MmkvStorage.getString(EncodedStringDecoder.decode(new byte[]{}, 7), "");
        }
        if (this.pendingCallbacks == null) {
            return;
        }
        // Each listener gets the current token once and is then removed, so a later notify does
        // not repeat it. Null entries are removed without being called.
        for (ResultListener cb : pendingCallbacks) {
            if (cb != null) {
                cb.onResult(this.userToken);
            }
            pendingCallbacks.remove(cb);
        }
    }

    public void agreePrivacy(Context context) {
        // Once agreement has gone through, later calls only log and return.
        if (privacyAgreed) {
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 130),
                    EncodedStringDecoder.decode(new byte[]{}, 203));
            return;
        }
        boolean isFirstLaunch = InitManager.getDefault().isFirstLaunch();
        String msg = EncodedStringDecoder.decode(new byte[]{}, 199) + isFirstLaunch;
        Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 241), msg);
        // The flag is set, and the SDK is told, only on first launch. Otherwise nothing changes,
        // and a later call checks again.
        if (isFirstLaunch) {
            Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 9),
                    StringDecoder.decode(new byte[]{}, 167));
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }

    /**
     * Returns its argument as given.
     */
    public static AccountInfo toAccountInfo(AccountInfo info) {
        return info;
    }

    /**
     * Static accessor for another manager's accountListener. The inner callbacks use it with
     * SdkManager.this.
     */
    public static AccountCallback getAccountListener(SdkManager sdkManager) {
        return sdkManager.accountListener;
    }

    public static String getUserToken(SdkManager sdkManager) {
        return sdkManager.userToken;
    }

    /* ============================================================
     * 账号处理
     * ============================================================ */
    public void registerAccountCallback(Activity context, final AccountCallback listener) {
        Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 247),
                StringDecoder.decode(new byte[]{}, 225));
        // Each SDK event goes first to the listener passed here and then to accountListener, and
        // each is called only when non-null.
        VivoUnionSDK.registerAccountCallback(context, new VivoAccountCallback() {
            //账号登录回调
            @Override
            public void onVivoAccountLogin(String openId, String userName, String authToken) {
                //openId是openid，userName是账号名字，openId, userName, authToken可根据需要继续进行背后的业务处理
                String msg = EncodedStringDecoder.decode(new byte[]{}, 166) + userName;
                Logger.logWithStackTrace(EncodedStringDecoder.decode(new byte[]{}, 163), msg);

                //TODO 玩家最终的账号信息，在此进行处理
                AccountInfo account = new AccountInfo();
                // The AccountInfo gets the same three values the listeners receive.
                account.setUserName(userName);
                account.setAuthToken(authToken);
                account.setOpenId(openId);
                toAccountInfo(account);
                if (listener != null) {
                    listener.onDetail(openId, userName, authToken);
                }
                if (getAccountListener(SdkManager.this) != null) {
                    getAccountListener(SdkManager.this).onDetail(openId, userName, authToken);
                }

            }
            //账号登录取消回调
            @Override
            public void onVivoAccountLoginCancel() {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 39),
                        EncodedStringDecoder.decode(new byte[]{}, 229));

                if (listener != null) {
                    listener.onLoginCancel();
                }
                if (getAccountListener(SdkManager.this) != null) {
                    getAccountListener(SdkManager.this).onLoginCancel();
                }
            }
            //账号登出回调
            @Override
            public void onVivoAccountLogout(int i) {
                // The SDK's logout code is passed on unchanged to both listeners.
                String msg = EncodedStringDecoder.decode(new byte[]{}, 214) + i;
                Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 235), msg);
                if (listener != null) {
                    listener.onLogout(i);
                }
                if (getAccountListener(SdkManager.this) != null) {
                    getAccountListener(SdkManager.this).onLogout(i);
                }
            }
        });
    }

    //申请Token
    public void requestToken(ResultListener listener) {
        // The contains check stops duplicates, so registering the same listener twice gets it only
        // one result.
        if (!pendingCallbacks.contains(listener)) {
            pendingCallbacks.add(listener);
        }
        // A stored flag, false when missing, picks the path. When it is true, queued listeners are
        // notified at once. Otherwise notify runs after 2000 ms.
        boolean isFirst = MmkvStorage.getBoolean(EncodedStringDecoder.decode(new byte[]{}, 13), false);
        if (isFirst) {
            notifyCallbacks(userToken);
        }else {
            MainThread.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    // userToken is read when the delayed task runs, so a token set during the 2000
                    // ms wait is the one delivered.
                    notifyCallbacks(userToken);
                }
            },2000L);
        }


    }
}
