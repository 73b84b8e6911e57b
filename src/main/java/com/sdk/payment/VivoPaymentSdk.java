/*
 * Adapts the vivo union SDK to the app's PayChannel contract, covering login, payment,
 * missed-order recovery, real-name reporting, channel-token fetch and exit handling. init wires
 * everything once: it registers the account and order-store callbacks, fetches the channel token,
 * installs settings and exit handlers, and starts a 200 ms poll whose completion triggers
 * startLogin. pay builds an OrderRequest that either forces a login first (setting needRetry so
 * onDetail places the order afterwards) or signs and submits a VivoPayInfo. The vivo pay result is
 * mapped onto payCallback's error code and passed to onPayFinish. The shared flags paying,
 * payPending and needRetry steer the later login and resume checks.
 */
package com.sdk.payment;

import static app.util.crypto.EncodedStringDecoder.decodeString;
import static app.util.crypto.StringDecoder.decode;

import app.callbacks.result.AccountCallback;
import app.core.base.common.pay.MessageDialogs;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.MmkvStorage;
import app.util.PrefsStore;
import app.util.ProcessUtils;
import app.report2.SdkManager;
import app.splash.SplashConfig;
import app.secure.text.SecureTextManager;
import app.cache.model.CacheConfig;
import app.cache.model.CacheEntry;
import app.cache.model.CacheRecord;
import app.cache.model.CacheToken;
import app.core.pay.dialog.EventBus;
import app.pay.dialog.OrderStore;
import app.pay.dialog.PayManager;
import app.pay.dialog.PayParams;
import app.jump.LoginTipDialog;
import app.jump.RequestSigner;
import app.jump.RetryTask;
import app.jump.callback.JumpCallback;
import app.login.callback.ReadyCallback;
import app.util2.AppUtils;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.talmetec.dispatch.EventDispatcher;
import com.paysdk.channel.pay.PayChannel;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPaymentSdk extends PayChannel {
    
    /**
     * Set when placeOrder finds no saved order and has to start a login; onDetail then places the
     * order again. init resets it to false.
     */
    public boolean needRetry;
    /**
     * Login tip dialog, created lazily on the first login cancel and reused after that; it is
     * wired to accountCallback.
     */
    public LoginTipDialog order;
    /**
     * Set to true once the user cancels login or a login detail arrives; while it is true, the
     * delayed second login scheduled by startLogin does nothing.
     */
    public boolean paying;
    
    public final String labelKey = decode(new byte[]{}, 222);
    public final String labelValue = decode(new byte[]{}, 149);
    // 支付渠道标识
    public final int payTypeCode;
    /**
     * Mirrors the literal that getPayAttribute returns; getPayType likewise returns the same 107
     * as payTypeCode rather than reading the field.
     */
    public final int payAttribute;
    /**
     * True from the moment pay is called until onPayFinish clears it; onResume uses it to report a
     * payment that never got a result.
     */
    public Boolean payPending;
    /**
     * Parameters of the payment in progress. OrderRequest, the pay result callback and
     * onActivityResult all read and update this one object, so it must be set by pay before any of
     * them run.
     */
    public PayParams payCallback;
    
    // 首次onResume计数器
    public int resumeCount;
    /**
     * Repeating task driven by scheduler; initCallback marks it finished, and startPolling gives
     * it the callback that calls startLogin.
     */
    public RetryTask pollTask;
    /**
     * A single-thread scheduler, so poll runs never overlap one another.
     */
    public ScheduledExecutorService scheduler;
    
    /**
     * Given to SdkManager by startPolling; any result status marks the poll task finished, and the
     * status value itself is ignored.
     */
    public SdkManager.ResultCallback initCallback;
    /**
     * Listener for the login tip dialog. Opening it logs, fires an analytics event and starts the
     * vivo login again; closing it kills all app processes.
     */
    public JumpCallback accountCallback;
    /**
     * Maps vivo pay result codes to PayParams error codes: 0 gives 0, -1 gives 2, -100 starts a
     * missed-order query, and any other code gives 1.
     */
    public VivoPayCallback vivoPayCallback;
    /**
     * Order-store hook that, for persistent configs, reports a cached order as complete to vivo
     * and updates its status and flag in the store.
     */
    public ReadyCallback orderQueryCallback;
    
    public VivoPaymentSdk() {
        this.payTypeCode = 107;
        this.payAttribute = 3;
        decode(new byte[]{}, 149);
        // Starts as not pending, so an onResume before any pay call schedules no timeout report.
        this.payPending = Boolean.FALSE;
        this.payCallback = null;
        this.resumeCount = 0;
        this.pollTask = new RetryTask();
        this.scheduler = Executors.newScheduledThreadPool(1);

        this.initCallback = new SdkManager.ResultCallback() {
            @Override
            public void onResult(int status) {
                Logger.logWithStackTrace(decode(new byte[]{}, 224), decodeString(new byte[]{}, 120));
                pollTask.setFinished(true);
            }
        };

        this.accountCallback = new JumpCallback() {
            @Override
            public void onOpened() {
                Logger.logWithStackTrace(decode(new byte[]{}, 30), decode(new byte[]{}, 8));
                Logger.logWithStackTrace(decodeString(new byte[]{}, 69), decodeString(new byte[]{}, 138));
                EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), decode(new byte[]{}, 247));
                VivoUnionSDK.login(SdkManager.sharedInstance().getForegroundActivity());
            }

            @Override
            public void onClosed() {
                AppUtils.killAllProcesses(SdkManager.sharedInstance().getForegroundActivity());
            }
        };

        this.vivoPayCallback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo info) {
                // Log the callback result
                String logMsg = decodeString(new byte[]{}, 90) + (info == null ? null : info.getCpOrderNumber()) + decode(new byte[]{}, 121) + resultCode;
                Logger.logWithStackTrace(decode(new byte[]{}, 253), logMsg);
                // Success path: the transaction number is kept twice, once as a plain value and
                // once as a record keyed by the return URL, so that orderQueryCallback can later
                // find it by name.
                if (resultCode == 0) {
                    // Success path
                    payCallback.setErrorCode(0);
                    payCallback.setErrorMessage(decodeString(new byte[]{}, 155));
                    String retUrl = decodeString(new byte[]{}, 114) + payCallback.getReturnUrl();
                    Logger.logWithStackTrace(decodeString(new byte[]{}, 237), retUrl);
                    // Defaults to an empty string so a null result info still leaves a stored
                    // value.
                    String transNo = "";
                    if (info != null) {
                        transNo = info.getTransNo();
                    }
                    // Save the transaction number
                    OrderStore.getInstance().saveValue(decode(new byte[]{}, 136), transNo);
                    OrderStore store = OrderStore.getInstance();
                    CacheRecord.Builder builder = new CacheRecord.Builder();
                    builder.setKey(payCallback.getReturnUrl());
                    builder.setValue(transNo);
                    CacheRecord record = builder.build();
                    store.putRecord(decodeString(new byte[]{}, 110), record);
                } else {
                    if (resultCode == -1) {
                        String cancelLog = decodeString(new byte[]{}, 236);
                        if (info != null) {
                            cancelLog += info.getProductPrice();
                        } else {
                            cancelLog += decode(new byte[]{}, 74);
                        }
                        Logger.logWithStackTrace(decode(new byte[]{}, 0), cancelLog);
                        payCallback.setErrorCode(2);
                        payCallback.setErrorMessage(decodeString(new byte[]{}, 50));
                    } else if (resultCode == -100) {
                        queryMissedOrders();
                        return;
                    } else {
                        String failLog = decodeString(new byte[]{}, 143);
                        if (info != null) {
                            failLog += info.getProductPrice();
                        } else {
                            failLog += decodeString(new byte[]{}, 74);
                        }
                        Logger.logWithStackTrace(decodeString(new byte[]{}, 41), failLog);
                        payCallback.setErrorCode(1);
                        payCallback.setErrorMessage(decodeString(new byte[]{}, 108));
                    }
                }
                // Reached for success, cancel and plain failure; onPayFinish clears payPending
                // before handing the result to the base class.
                onPayFinish(payCallback);
            }
        };

        this.orderQueryCallback = new ReadyCallback() {
            @Override
            public void onReady(CacheConfig config, CacheEntry entry) {
                String configLog = decodeString(new byte[]{}, 218) + config.isPersistent();
                Logger.logWithStackTrace(decode(new byte[]{}, 32), configLog);
                // Non-persistent configs are skipped, so nothing is looked up or reported for
                // them.
                if (!config.isPersistent()) {
                    return;
                }
                // A null entry gives an empty lookup key instead of a null one.
                String key = "";
                if (entry != null) {
                    key = entry.getName();
                }
                OrderStore store = OrderStore.getInstance();
                CacheRecord record = store.findOrder(decodeString(new byte[]{}, 176), key);
                if (record != null) {
                    String orderNo = record.getValue();
                    Logger.logWithStackTrace(decodeString(new byte[]{}, 131), decode(new byte[]{}, 137));
                    // Only the single order number taken from the found record is reported,
                    // wrapped in a one-element list.
                    VivoUnionSDK.reportOrderComplete(Arrays.asList(new String[]{orderNo}), true);
                    store.setRecordStatus(decode(new byte[]{}, 9), orderNo);
                    store.setRecordFlag(decode(new byte[]{}, 29), orderNo);
                } else {
                    Logger.logWithStackTrace(decode(new byte[]{}, 188), decode(new byte[]{}, 210));
                }
            }
        };
    }

    /**
     * Builds the CP order number by appending, in order, a formatted date, the last three digits
     * of the current millisecond time, four characters of a random value, the app name and the
     * device id, and, if set, the channel name, with decoded separators in between. For example, a
     * time of 1700000000123 contributes "123". The result can run long, which is why OrderRequest
     * cuts it to 60 characters once it reaches 64.
     */
    public final String buildOrderNo() {
        // Order number: formatted date, last three millisecond digits, random part,
        // app and device segments and, if set, the channel name
        SimpleDateFormat sdf = new SimpleDateFormat(decodeString(new byte[]{}, 169));
        long now = System.currentTimeMillis();
        String timestamp = String.valueOf(now);
        String datePart = "" + sdf.format(new Date(now));
        String orderNo = (datePart + timestamp.substring(timestamp.length() - 3, timestamp.length()));
        // Masking with 0xFFFFFFFFL turns the signed int into its unsigned value, 0 to 4294967295,
        // so the formatted text never carries a minus sign.
        long randomInt = new Random().nextInt() & 0xFFFFFFFFL;
        String hashPart = orderNo + String.format(decode(new byte[]{}, 204), randomInt).substring(0, 4);
        String orderHashPart = hashPart + decodeString(new byte[]{}, 215);
        String appNamePart = orderHashPart + Utils.getAppName();
        String versionPart = appNamePart + decodeString(new byte[]{}, 157);
        String deviceIdPart = versionPart + Utils.getDeviceId();
        // payCallback must be set before this is called; an empty channel name is treated the same
        // as null.
        if (payCallback.getChannelName() != null && !"".equals(payCallback.getChannelName())) {
            String extraLabel = deviceIdPart + decodeString(new byte[]{}, 234);
            return extraLabel + payCallback.getChannelName();
        }
        return deviceIdPart;
    }

    /**
     * Returns the order id saved by saveOrderNo, or an empty string if none was saved; placeOrder
     * treats empty as "not logged in yet".
     */
    public final String getSavedOrderNo() {
        return MmkvStorage.getMMKV().getString(decode(new byte[]{}, 49), "");
    }

    /**
     * Called from onDetail with the login's order id, which later becomes the ext uid of every pay
     * request.
     */
    public final void saveOrderNo(String orderNo) {
        MmkvStorage.getMMKV().putString(decodeString(new byte[]{}, 198), orderNo);
    }

    /**
     * Entry point run after polling finishes. It does nothing outside the main process or while
     * the current activity is not one of the expected entry activities. With switch four on, it
     * agrees to privacy, logs in, and retries the login 15 seconds later unless paying is set.
     * Otherwise it may show a one-time message and then posts event code 2.
     */
    public final void startLogin() {
        if (!ProcessUtils.isMainProcess(SdkManager.sharedInstance().getContext())) {
            Logger.logWithStackTrace(decode(new byte[]{}, 153), decode(new byte[]{}, 87));
            return;
        }
        // Only continue when the current activity is one of the expected entry activities
        if (isMainProcess(SdkManager.sharedInstance().getContext())) {
            Logger.logWithStackTrace(decode(new byte[]{}, 184), decode(new byte[]{}, 250));
            return;
        }
        boolean switchOn = AppUtils.isSwitchFourOn();
        String switchInfo = decodeString(new byte[]{}, 123) + switchOn;
        Logger.logInfo(decode(new byte[]{}, 143), switchInfo);
        if (switchOn) {
            Application app = SdkManager.sharedInstance().getApplication();
            login.account.session.SdkManager.getInstance().agreePrivacy(app);
            Logger.logWithStackTrace(decodeString(new byte[]{}, 46), decodeString(new byte[]{}, 60));
            EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), decodeString(new byte[]{}, 243));
            VivoUnionSDK.login(SdkManager.sharedInstance().getForegroundActivity());
            // Schedule check after 15 seconds
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!paying) {
                        Logger.logWithStackTrace(decode(new byte[]{}, 235), decode(new byte[]{}, 216));
                        VivoUnionSDK.login(SdkManager.sharedInstance().getForegroundActivity());
                    }
                }
            }, 15000L);
            // The switch-on path returns here, so postEvent below runs only when the switch is
            // off.
            return;
        }

        // Read a stored flag (default false)
        boolean hasInit = MmkvStorage.getBoolean(decode(new byte[]{}, 252), false);
        if (!login.account.session.SdkManager.getInstance().isSdkReady() && !hasInit) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    MessageDialogs.show(SdkManager.sharedInstance().getForegroundActivity(), decodeString(new byte[]{}, 135));
                    MmkvStorage.putBoolean(decode(new byte[]{}, 153), true);
                }
            });
        }
        postEvent(decodeString(new byte[]{}, 164), 2);
    }

    /**
     * Resolves an activity name by querying the package manager with a decoded intent action and
     * category, limited to this package, and returns the first match. It returns null when the
     * context is null or the package info cannot be read.
     */
    public final String findLauncherActivity(Context context) {
        if (context == null) {
            return null;
        }
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pkgInfo == null) {
            return null;
        }

        Intent intent = new Intent(decode(new byte[]{}, 195), null);
        intent.addCategory(decode(new byte[]{}, 26));
        intent.setPackage(pkgInfo.packageName);

        // Every match is logged, but only the first is returned.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : activities) {
            Logger.logWithStackTrace(decode(new byte[]{}, 247), decodeString(new byte[]{}, 46) + info);
        }
        ResolveInfo selected = activities.iterator().next();
        if (selected != null) {
            return selected.activityInfo.name;
        }
        return null;
    }

    /**
     * Asks vivo for the real-name state. A failure is ignored with no callback to the rest of the
     * flow, and a success forwards the adult flag and age to reportMinorStatus.
     */
    public final void queryRealName() {
        VivoUnionSDK.getRealNameInfo(SdkManager.sharedInstance().getForegroundActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isAdult, int age) {
                String realNameLog = decode(new byte[]{}, 207) + isAdult + decode(new byte[]{}, 42) + age;
                Logger.logWithStackTrace(decode(new byte[]{}, 247), realNameLog);
                reportMinorStatus(isAdult, age);
            }
        });
    }

    /**
     * Installs two PayManager hooks: one opens the app's system settings page, and the other shows
     * vivo's exit dialog on the UI thread.
     */
    public final void registerCallbacks() {
        PrefsStore.init(SdkManager.sharedInstance().getForegroundActivity());
        PayManager.getPayManager().setOpenSettingsCallback(new Runnable() {
            @Override
            public void run() {
                openSettings();
            }
        });
        PayManager.getPayManager().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                Logger.logWithStackTrace(decode(new byte[]{}, 129), decode(new byte[]{}, 136));
                // vivo's exit dialog is shown from runOnUiThread because this callback may be
                // invoked off the main thread.
                SdkManager.sharedInstance().getForegroundActivity()
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VivoUnionSDK.exit(SdkManager.sharedInstance().getForegroundActivity(), new VivoExitCallback() {
                                    @Override
                                    public void onExitCancel() {
                                        Logger.logWithStackTrace(decode(new byte[]{}, 208), decode(new byte[]{}, 60));
                                    }

                                    @Override
                                    public void onExitConfirm() {
                                        Logger.logWithStackTrace(decode(new byte[]{}, 54), decodeString(new byte[]{}, 119));
                                        // With the SDK not ready and switch four off, the app's
                                        // own exit dialog is shown; in every other case the exit
                                        // dialog callback runs and all processes are killed.
                                        if (!login.account.session.SdkManager.getInstance().isSdkReady() && !AppUtils.isSwitchFourOn()) {
                                            PayManager.getPayManager().showExitDialog();
                                        } else {
                                            PayManager.getPayManager().runExitDialogCallback();
                                            AppUtils.killAllProcesses(SdkManager.sharedInstance().getForegroundActivity());
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Registers the exit dialog callback that kills the current process and then calls
     * System.exit(0). Nothing runs after it, so any state that must survive has to be saved
     * beforehand.
     */
    public final void exitProcess() {
        PayManager.getPayManager().setExitDialogCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Registers the login account callbacks. A cancel shows the tip dialog, a logout only posts an
     * event, and a login detail saves the order id, queries real-name info and, if a pay was
     * waiting on login, places the order.
     */
    public final void startPayFlow() {
        Activity activity = SdkManager.sharedInstance().getForegroundActivity();
        login.account.session.SdkManager.getInstance().registerAccountCallback(activity, new AccountCallback() {
            @Override
            public void onLoginCancel() {
                postEvent(decodeString(new byte[]{}, 47), 1);
                paying = true;
                // The dialog is created on the first cancel and reused after that, so repeated
                // cancels never stack several dialogs.
                if (order == null) {
                    order = new LoginTipDialog(SdkManager.sharedInstance().getContext());
                }
                order.setListener(accountCallback);
                order.show();
            }

            @Override
            public void onLogout(int code) {
                postEvent(decodeString(new byte[]{}, 186), 1);
            }

            @Override
            public void onDetail(String type, String orderId, String extra) {
                paying = true;
                // The analytics event fires only when both the order id and the extra are
                // non-empty; the rest of this method runs either way.
                if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(extra)) {
                    Logger.logWithStackTrace(decodeString(new byte[]{}, 33), decode(new byte[]{}, 214));
                    EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), decode(new byte[]{}, 81));
                }
                postEvent(decodeString(new byte[]{}, 227), 0);
                queryRealName();
                // Saving the id before the retry below matters, because placeOrder reads it back
                // and would otherwise start yet another login.
                saveOrderNo(orderId);
                if (needRetry) {
                    new OrderRequest().placeOrder();
                }
            }
        });
    }

    /**
     * Queries vivo for missed orders using the saved login order id. An empty id is only logged,
     * and the query is still sent with the empty value.
     */
    public final void queryMissedOrders() {
        Logger.logWithStackTrace(decodeString(new byte[]{}, 115), decode(new byte[]{}, 0));
        String orderNo = getSavedOrderNo();
        if (TextUtils.isEmpty(orderNo)) {
            Logger.logInfo(decodeString(new byte[]{}, 62), decodeString(new byte[]{}, 12));
        }
        VivoUnionSDK.queryMissOrderResult(orderNo);
    }

    @Override
    public String getFeeInfoFileName() {
        return decodeString(new byte[]{}, 141);
    }

    @Override
    public int getPayAttribute() {
        return 3;
    }

    @Override
    public int getPayType() {
        return 107;
    }

    /**
     * Runs the setup once: later calls return true at once because mIsInited is set before any
     * other work. The return value reflects only initFeeInfo; onInitFinish is called only when
     * that succeeds, and on failure the instance still counts as inited.
     */
    @Override
    public boolean init(Context context) {
        if (isInited()) {
            return true;
        }
        mIsInited = true;
        needRetry = false;
        String key = decodeString(new byte[]{}, 32);
        Logger.logWithStackTrace(key, decode(new byte[]{}, 129));
        // The order-store callback is registered before startPayFlow and polling begin, so order
        // lookups triggered later already have their handler.
        OrderStore.getInstance().setReadyCallback(orderQueryCallback);
        Application application = SdkManager.sharedInstance().getApplication();
        if (login.account.session.SdkManager.getInstance().isSdkReady()) {
            login.account.session.SdkManager.getInstance().agreePrivacy(application);
        }
        startPayFlow();
        fetchChannel();
        registerCallbacks();
        startPolling();
        exitProcess();
        boolean feeInfoInited = initFeeInfo(context);
        if (feeInfoInited) {
            onInitFinish();
            return true;
        }
        return false;
    }

    /**
     * Builds and sends an event with an adult tag, an age-band tag, a fixed pair and, for positive
     * ages, the age itself. When switch four is on, a minor also fires extra events. For example,
     * isAdult false with age 15 and the switch on fires both extra events and stores "15"; age 0
     * leaves the default age tag and adds no age entry.
     */
    public final void reportMinorStatus(boolean isAdult, int age) {
        String minorTag = decodeString(new byte[]{}, 241);
        boolean switchOn = AppUtils.isSwitchFourOn();
        if (isAdult) {
            minorTag = decode(new byte[]{}, 43);
        } else if (switchOn) {
            Logger.logWithStackTrace(decodeString(new byte[]{}, 101), decode(new byte[]{}, 238));
            EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), decode(new byte[]{}, 96));
            minorTag = decodeString(new byte[]{}, 67);
        }
        String ageTag = decode(new byte[]{}, 104);
        // Age 18 or more selects one tag; 1 to 17 with the switch on selects another; everything
        // else, including age 0 or a negative age, keeps the default.
        if (age >= 18) {
            ageTag = decode(new byte[]{}, 27);
        } else if (age < 18 && age > 0 && switchOn) {
            HashMap<String, String> map = new HashMap<>();
            map.put(decodeString(new byte[]{}, 126), decodeString(new byte[]{}, 172));
            Logger.logWithStackTrace(decodeString(new byte[]{}, 61), decode(new byte[]{}, 6));
            EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), decode(new byte[]{}, 0), map);
            ageTag = decode(new byte[]{}, 143);
        }
        HashMap<String, String> extras = new HashMap<>();
        extras.put(decode(new byte[]{}, 102), minorTag);
        extras.put(decode(new byte[]{}, 139), ageTag);
        extras.put(decodeString(new byte[]{}, 236), decodeString(new byte[]{}, 114));
        if (age > 0) {
            String ageText = String.valueOf(age);
            extras.put(decodeString(new byte[]{}, 175), ageText);
        }
        Logger.logWithStackTrace(decodeString(new byte[]{}, 103), decode(new byte[]{}, 240));
        EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), decodeString(new byte[]{}, 240), extras);
    }

    /**
     * The callback is set before the poll starts, so a result reported right away can still mark
     * the task finished. The poll first runs with no delay and then repeats every 200 ms after
     * each run ends.
     */
    public final void startPolling() {
        SdkManager.sharedInstance().setResultCallback(initCallback);
        ScheduledFuture future = scheduler.scheduleWithFixedDelay(pollTask, 0L, 200L, TimeUnit.MILLISECONDS);
        // The task is given its own future, presumably so that it can cancel itself; the
        // completion callback below is what leads on to startLogin.
        pollTask.setFuture(future);
        pollTask.setCallback(new RetryTask.TaskCallback() {
            @Override
            public void onFinished() {
                startLogin();
            }
        });
    }

    /**
     * Opens a system screen for this app: the URI is a decoded prefix, the package name, a decoded
     * separator and the package name again, plus one decoded extra. It needs a foreground activity
     * to start from.
     */
    public final void openSettings() {
        Activity activity = SdkManager.sharedInstance().getForegroundActivity();
        Intent intent = new Intent(decode(new byte[]{}, 223));
        Uri uri = Uri.parse(decodeString(new byte[]{}, 234) + activity.getPackageName() +
                decode(new byte[]{}, 255) + activity.getPackageName());
        intent.setData(uri);
        intent.putExtra(decodeString(new byte[]{}, 169), decodeString(new byte[]{}, 253));
        activity.startActivity(intent);
    }

    /**
     * Wraps the description and code in a CacheToken and hands the same token to the event bus
     * twice, first through post and then through dispatch.
     */
    public void postEvent(String description, int code) {
        CacheToken token = new CacheToken(description, code);
        EventBus.getInstance().post(token);
        EventBus.getInstance().dispatch(token);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.logWithStackTrace(decode(new byte[]{}, 104), decodeString(new byte[]{}, 160));
        // Only request code 10086 is handled. The bundle's success flag picks code 0, and
        // otherwise the status string picks code 2 (one decoded status value) or code 1 (anything
        // else).
        if (requestCode == 10086) {
            Bundle bundle = data.getBundleExtra(decodeString(new byte[]{}, 168));
            String orderId = bundle.getString(decodeString(new byte[]{}, 249));
            boolean success = bundle.getBoolean(decodeString(new byte[]{}, 126));
            String status = bundle.getString(decode(new byte[]{}, 138));
            // This read's result is discarded.
            bundle.getString(decodeString(new byte[]{}, 184));
            if (success) {
                payCallback.setErrorCode(0);
                payCallback.setErrorMessage(decodeString(new byte[]{}, 156));
                onPayFinish(payCallback);
                String mark = decodeString(new byte[]{}, 81) + orderId;
                Logger.logWithStackTrace(decode(new byte[]{}, 93), mark);
            } else {
                String errorMsg;
                if (decodeString(new byte[]{}, 160).equals(status)) {
                    errorMsg = decodeString(new byte[]{}, 197) + orderId;
                    Logger.logWithStackTrace(decode(new byte[]{}, 152), errorMsg);
                    payCallback.setErrorCode(2);
                    payCallback.setErrorMessage(decode(new byte[]{}, 59));
                } else {
                    errorMsg = decodeString(new byte[]{}, 168) + orderId;
                    Logger.logWithStackTrace(decode(new byte[]{}, 211), errorMsg);
                    payCallback.setErrorCode(1);
                    payCallback.setErrorMessage(decodeString(new byte[]{}, 122));
                }
                onPayFinish(payCallback);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String scheme = intent.getStringExtra(decode(new byte[]{}, 158));
            if (decodeString(new byte[]{}, 226).equals(scheme)) {
                // Called only for the matching scheme extra; its return value is not used here.
                PayManager.getPayManager().getForegroundActivityMarker();
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onPayFinish(PayParams params) {
        // Cleared before the base call so that a pending timeout check in onResume sees the
        // payment as finished.
        payPending = false;
        super.onPayFinish(params);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Only the first resume schedules a missed-order query, 5 seconds later; later resumes
        // just increment the counter.
        resumeCount++;
        if (resumeCount == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logWithStackTrace(decode(new byte[]{}, 190), decodeString(new byte[]{}, 181));
                    queryMissedOrders();
                }
            }, 5000L);
        }

        // If a pay is still open on resume, a background thread waits 1 second and then, on the UI
        // thread, reports error code -2 unless a real result has arrived in the meantime. This
        // check is rerun on the UI thread because payPending may have changed during the sleep.
        if (payPending) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                        SdkManager.sharedInstance().getForegroundActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (payPending && payCallback != null) {
                                    payCallback.setErrorCode(-2);
                                    onPayFinish(payCallback);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Compares the current activity's class name with the main activity name, the launcher
     * activity and a cached label value, logs all of them, and returns true only when it matches
     * none of the three. A null launcher result never equals the name, so it counts as no match.
     */
    public final boolean isMainProcess(Context context) {
        String mainClassName = SecureTextManager.getShared().getMainActivityName();
        String launcherActivity = findLauncherActivity(context);
        String currentActivityName = SdkManager.sharedInstance().getCurrentActivity().getClass().getName();
        String labelText = SplashConfig.getInstance().getCacheValue(decode(new byte[]{}, 28));
        String summary = decode(new byte[]{}, 38) + mainClassName + decode(new byte[]{}, 5) +
                currentActivityName + decodeString(new byte[]{}, 84) + labelText + decode(new byte[]{}, 212) + launcherActivity;
        Logger.logWithStackTrace(decodeString(new byte[]{}, 110), summary);
        return !currentActivityName.equals(mainClassName) && !currentActivityName.equals(launcherActivity) && !currentActivityName.equals(labelText);
    }

    /**
     * Fetches the vivo channel token once: a stored flag makes later calls return early. On the
     * result, the flag and the token are stored even when the token is empty, but only a non-empty
     * token is passed to the account SDK and followed by an event.
     */
    public final void fetchChannel() {
        String keyInited = decodeString(new byte[]{}, 59);
        boolean inited = MmkvStorage.getBoolean(keyInited, false);
        Logger.logWithStackTrace(decodeString(new byte[]{}, 113), decode(new byte[]{}, 178) + inited);
        if (inited) {
            return;
        }

        String message = decode(new byte[]{}, 10);
        Logger.logWithStackTrace(message, decodeString(new byte[]{}, 184));
        EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), decode(new byte[]{}, 46));
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String token) {
                MmkvStorage.putBoolean(decodeString(new byte[]{}, 251), true);
                MmkvStorage.putString(decode(new byte[]{}, 108), token);
                String tokenLog = decode(new byte[]{}, 29) + token;
                Logger.logWithStackTrace(decode(new byte[]{}, 80), tokenLog);
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                login.account.session.SdkManager.getInstance().setUserToken(token);
                Logger.logWithStackTrace(decodeString(new byte[]{}, 11), decode(new byte[]{}, 193));
                EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), decodeString(new byte[]{}, 42));
            }
        });
    }

    /**
     * payPending is set before the init check, so the not-inited path also goes through
     * onPayFinish, which clears it again with error code -2. On the inited path payCallback is
     * replaced before OrderRequest is built, because its constructor reads it.
     */
    @Override
    public void pay(Activity activity, PayParams params) {
        payPending = true;
        if (!isInited()) {
            params.setErrorCode(-2);
            onPayFinish(params);
        } else {
            payCallback = params;
            new OrderRequest().placeOrder();
        }
    }

    @Override
    public void reportUserGameInfo(String userID, String roleId, int level, String roleName, String serverId,
                                   String serverName, int vipLevel, int balance, String partyName) {
        // Only the user id, level (as text), role id, server id and server name are sent; the role
        // name, VIP level, balance and party name are not passed on.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(userID, "" + level, roleId, serverId, serverName));
    }

    /**
     * One payment attempt. The constructor reads the channel meta values and builds the order
     * number; placeOrder either starts a login first or submits the signed order.
     */
    public class OrderRequest {
        public ProgressDialog progressDialog;
        public String appId;
        public String signKey;
        public String cpOrderNo;
        public String signature;

        public OrderRequest() {
            this.appId = PayManager.getPayManager().readChannelMeta(decode(new byte[]{}, 133));
            PayManager.getPayManager().readChannelMeta(decodeString(new byte[]{}, 81));
            this.signKey = PayManager.getPayManager().readChannelMeta(decode(new byte[]{}, 226));
            this.cpOrderNo = buildOrderNo();
            // A number of 64 or more characters is cut to its first 60; for example, a
            // 70-character number becomes 60, while a 63-character number is kept whole.
            if (cpOrderNo.length() >= 64) {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }
            // Converts the amount taken from getRetryCount and parses it; the parsed value is
            // discarded, and the order amount sent later is the raw count as text.
            Double.parseDouble(formatAmount(payCallback.getRetryCount()));
            String orderAmount = "" + payCallback.getRetryCount();
            payCallback.getSubject();
            payCallback.getSubject();
            this.signature = null;
        }

        /**
         * With no saved login order id, sets needRetry and starts a login, so onDetail comes back
         * and places the order. Otherwise it shows a progress dialog and, 500 ms later, builds and
         * signs the request and calls vivo payV2.
         */
        public void placeOrder() {
            String savedOrder = getSavedOrderNo();
            Logger.logInfo(decode(new byte[]{}, 204), decode(new byte[]{}, 181) + savedOrder);
            if (TextUtils.isEmpty(savedOrder)) {
                Logger.logInfo(decode(new byte[]{}, 49), decode(new byte[]{}, 117));
                // This flag is what makes onDetail call placeOrder again once the login delivers
                // an order id.
                needRetry = true;
                Logger.logWithStackTrace(decode(new byte[]{}, 209), decode(new byte[]{}, 35));
                EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), decode(new byte[]{}, 119));
                VivoUnionSDK.login(SdkManager.sharedInstance().getForegroundActivity());
            } else {
                progressDialog = ProgressDialog.show(SdkManager.sharedInstance().getContext(),
                        decode(new byte[]{}, 87), decode(new byte[]{}, 44));
                // The notify URL is resolved once here, and the same value is both signed and set
                // on the VivoPayInfo, so the two cannot differ.
                final String url = Utils.resolveUrl(decodeString(new byte[]{}, 114),
                        decode(new byte[]{}, 152));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The saved order id is read again after the delay, so it is the value
                        // current when the request is actually sent.
                        String savedOrderNo = getSavedOrderNo();
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put(decodeString(new byte[]{}, 141), appId);
                        paramsMap.put(decodeString(new byte[]{}, 168), cpOrderNo);
                        paramsMap.put(decodeString(new byte[]{}, 239), "" + payCallback.getRetryCount());
                        paramsMap.put(decodeString(new byte[]{}, 87), payCallback.getSubject());
                        paramsMap.put(decode(new byte[]{}, 231), payCallback.getSubject());
                        paramsMap.put(decode(new byte[]{}, 13), url);

                        // Build the ext info JSON
                        JSONObject extUidObj = new JSONObject();
                        try {
                            extUidObj.put(decode(new byte[]{}, 235), Utils.getUserId());
                            extUidObj.put(decode(new byte[]{}, 97), Utils.getRoleId());
                            extUidObj.put(decode(new byte[]{}, 81), payCallback.getReturnUrl());
                            extUidObj.put(decode(new byte[]{}, 162), payCallback.getChannelName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String extUidStr = extUidObj.toString();
                        paramsMap.put(decodeString(new byte[]{}, 228), extUidStr);
                        String extUidLog = decodeString(new byte[]{}, 92) + extUidObj.toString();
                        Logger.logWithStackTrace(decode(new byte[]{}, 51), extUidLog);

                        // The signature covers only the entries put into paramsMap above, so any
                        // field added to the VivoPayInfo builder but not to the map will not be
                        // signed.
                        signature = RequestSigner.sign(paramsMap, signKey);
                        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                                .setProductName(payCallback.getSubject())
                                .setProductDesc(payCallback.getSubject())
                                .setCpOrderNo(cpOrderNo)
                                .setNotifyUrl(url)
                                .setOrderAmount("" + payCallback.getRetryCount())
                                .setVivoSignature(signature)
                                .setAppId(appId)
                                .setExtInfo(extUidObj.toString())
                                .setExtUid(savedOrderNo).build();
                        String payInfoLog = decode(new byte[]{}, 131) + payInfo.toMapParams().toString();
                        Logger.logDebug(decode(new byte[]{}, 253), payInfoLog);
                        // The result comes back through vivoPayCallback, which writes into the
                        // same payCallback used to build this request.
                        VivoUnionSDK.payV2(SdkManager.sharedInstance().getForegroundActivity(), payInfo, vivoPayCallback);
                    }
                }, 500L);
            }
        }

        /**
         * Formats an integer amount by range. Values 1 to 9 and 10 to 99 get their own prefixes.
         * For 100 and up, the result is the hundreds count, a separator, then the tens and ones
         * digits: 1234 gives 12, separator, 3, 4, and 250 gives 2, separator, 5, 0. Zero or a
         * negative value gives a fixed string.
         */
        public final String formatAmount(int value) {
            if (value > 0 && value < 10) {
                return decodeString(new byte[]{}, 10) + value;
            }
            if (value >= 10 && value < 100) {
                return decode(new byte[]{}, 121) + value;
            }
            if (value >= 100) {
                int hundreds = value / 100;
                int tens = (value % 100) / 10;
                int ones = value % 10;
                return hundreds + decode(new byte[]{}, 75) + tens + ones;
            }
            return decode(new byte[]{}, 131);
        }
    }

}
