/*
 * Binds to a remote plugin service over AIDL, registers this app's callbacks with it, and turns
 * the service's remote callbacks into main-thread calls on UnionSdkManager, PluginCache and
 * CommandClient. connect may first launch the plugin activity, then binds after 100 ms; failed
 * binds go through reconnectService, which retries and finally reports code 3 to the listener. The
 * registration call depends on sdkVersion: below 600 the account, pay and single-pay callbacks are
 * registered, otherwise one IClient callback plus a process-death binder. The serviceConnected
 * flag is set on disconnect and cleared after each connect, and decides whether a connection
 * reports success code 0 to the listener or replays reconnect, login-restore and pending commands.
 */
package com.vivo.unionsdk.connect;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class PluginConnection extends BaseConnection {

    /**
     * Handler on the context's main looper; remote callbacks arrive on binder threads and post
     * their work here, so UnionSdkManager and PluginCache are called on the main thread.
     */
    private Handler mainHandler;


    /**
     * Null until the first onServiceConnected and again after onServiceDisconnected, so callers
     * such as registerClient can hit a null proxy before binding.
     */
    private ExecuteServiceAIDL aidlService;
    /**
     * Set once startPluginActivity has launched the activity, so a retry cycle launches it only
     * once; cleared when a cycle ends in success or give-up.
     */
    private boolean activityStarted = false;
    /**
     * Bind attempts in the current reconnect cycle; reset to 0 on success or after the third
     * failure.
     */
    private int reconnectCount;
    /**
     * Service-side version from the constructor, compared against 600 and 620.
     */
    private int sdkVersion = 0;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            aidlService = ExecuteServiceAIDL.Stub.asInterface(service);

            try {
                // Services below 600 take separate callbacks plus the current screen orientation;
                // 600 and above use the single IClient command channel and also get a fresh Binder
                // through registerProcessDeath.
                if (sdkVersion < 600) {
                    aidlService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack,
                            context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    aidlService.registerClient(clientCallBack, context.getPackageName(), appKey, appVersion, 4771);
                    aidlService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                String log = EncodedStringDecoder.decode(new byte[]{}, 7) + activityStarted
                        + StringDecoder.decode(new byte[]{}, 117) + reconnectCount;
                LOG.e(StringDecoder.decode(new byte[]{}, 122), log);
                // On failed registration the binding is dropped and a full rebind starts; the
                // early return skips the listener report and leaves serviceConnected unchanged.
                context.unbindService(this);
                reconnectService();
                e.printStackTrace();
                return;
            }


            String log = EncodedStringDecoder.decode(new byte[]{}, 18) + serviceConnected;
            LOG.i(StringDecoder.decode(new byte[]{}, 248), log);

            // False means no disconnect since the last connect, as on the first bind after
            // connect, so the listener gets code 0; true means the service came back after
            // onServiceDisconnected, so state is replayed instead.
            if (!serviceConnected) {
                listener.onProviderResult(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                // If PluginCache holds an entry for this package, a RestoreLoginStateCommand
                // carrying it is sent; when the entry is valid and its parent id resolves, the
                // parent entry is attached too.
                PluginEntry plugin = PluginCache.getInstance().getEntryByPackage(context.getPackageName());
                if (plugin != null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 191),
                            EncodedStringDecoder.decode(new byte[]{}, 210) + plugin.getPluginId());
                    RestoreLoginStateCommand cmd = new RestoreLoginStateCommand();
                    cmd.setCommandParams(plugin);
                    if (plugin.isValid()) {
                        PluginEntry parent = PluginCache.getInstance().getEntryById(plugin.getParentId());
                        if (parent != null) {
                            LOG.d(EncodedStringDecoder.decode(new byte[]{}, 249),
                                    EncodedStringDecoder.decode(new byte[]{}, 252) + parent.getPluginId());
                            cmd.addParentParam(parent);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }

                // A command queued by sendCommand is sent only in this reconnect branch, then
                // cleared so a later reconnect does not resend it.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            // Cleared after each successful registration, so the next connection counts as first
            // unless a disconnect happens in between.
            serviceConnected = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String log = EncodedStringDecoder.decode(new byte[]{}, 153) + name;
            LOG.i(EncodedStringDecoder.decode(new byte[]{}, 251), log);
            // Dropping the proxy and setting the flag make the next onServiceConnected take the
            // reconnect branch; UnionSdkManager.retryPendingOrders is called right away.
            aidlService = null;
            serviceConnected = true;

            UnionSdkManager instance = UnionSdkManager.getInstance();
            instance.retryPendingOrders();
        }
    };

    /**
     * Used by services at 600 and above; each server command goes straight to CommandClient with
     * the flag true, without posting to the main handler.
     */
    private IClient clientCallBack = new IClient.Stub() {
        @Override
        public void doCommandCallback(int cmd, String param) {
            CommandClient.getInstance().onReceiveServerCommand(cmd, param, true);
        }
    };

    /**
     * Registered only with services below 600; each method logs and posts its work to the main
     * handler.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginResult(final String accountId, final String token, final String userName) {
            LOG.i(EncodedStringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 213));
            // Login data becomes a PluginEntry that is registered in PluginCache under this
            // package and then passed to loginAccount.
            final PluginEntry entry = new PluginEntry();
            entry.setAccountId(accountId);
            entry.setAccountToken(token);
            entry.setAccountName(userName);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginCache.getInstance().register(context.getPackageName(), entry, null);
                    UnionSdkManager.getInstance().loginAccount(entry);
                }
            });

        }

        @Override
        public void loginCancel() {
            LOG.i(StringDecoder.decode(new byte[]{}, 145), EncodedStringDecoder.decode(new byte[]{}, 212));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both loginCancel and updateCancel end in onLoginCancelled, each with its own
                    // fixed string argument.
                    UnionSdkManager.getInstance().onLoginCancelled(EncodedStringDecoder.decode(new byte[]{}, 113));
                }
            });
        }

        @Override
        public void updateCancel() {
            LOG.i(StringDecoder.decode(new byte[]{}, 15), EncodedStringDecoder.decode(new byte[]{}, 68));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginCancelled(StringDecoder.decode(new byte[]{}, 100));
                }
            });
        }
    };

    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean isSuccess, final String message, String orderNo,
                String signMethod) {
            String log = EncodedStringDecoder.decode(new byte[]{}, 87) + transNo
                    + StringDecoder.decode(new byte[]{}, 81) + message;
            LOG.i(StringDecoder.decode(new byte[]{}, 156), log);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    // Success calls onOrderResult; a failure whose message equals a fixed string
                    // calls onOrderFailed; any other failure passes the message to
                    // onOrderResultCode. Every call passes false for the flags.
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onOrderResult(resultInfo, false);
                    } else {
                        if (StringDecoder.decode(new byte[]{}, 17).equals(message)) {
                            UnionSdkManager.getInstance().onOrderFailed(resultInfo, false, false);
                        } else {
                            UnionSdkManager.getInstance().onOrderResultCode(resultInfo, message, false);
                        }
                    }
                }
            });
        }

        @Override
        public void rechargeResult(String orderNo, final boolean isSuccess, final String message,
                String signature, String signMethod) {
            String log = StringDecoder.decode(new byte[]{}, 111) + message;
            LOG.i(StringDecoder.decode(new byte[]{}, 185), log);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        // Recharge results carry no transaction number, so each branch passes null
                        // order info.
                        UnionSdkManager.getInstance().onOrderResult(null, false);
                    } else {
                        if (StringDecoder.decode(new byte[]{}, 70).equals(message)) {
                            UnionSdkManager.getInstance().onOrderFailed(null, false, false);
                        } else {
                            UnionSdkManager.getInstance().onOrderResultCode(null, message, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Same dispatch as the pay callback's payResult, built from the transaction number.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean isSuccess, final String message, String signature,
                String signMethod) {
            String log = StringDecoder.decode(new byte[]{}, 222) + transNo
                    + StringDecoder.decode(new byte[]{}, 64) + message;
            LOG.i(StringDecoder.decode(new byte[]{}, 2), log);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onOrderResult(resultInfo, false);
                    } else {
                        if (StringDecoder.decode(new byte[]{}, 43).equals(message)) {
                            UnionSdkManager.getInstance().onOrderFailed(resultInfo, false, false);
                        } else {
                            UnionSdkManager.getInstance().onOrderResultCode(resultInfo, message, false);
                        }
                    }
                }
            });
        }
    };

    public PluginConnection(Context context, String appKey, int appVersion, int version,
            ConnectionListener listener) {
        super(context, appKey, appVersion, listener);
        this.sdkVersion = version;
        // Created here so every posted callback runs on the context's main thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    public boolean isLowVersion() {
        // Example: version 610 gives true here but false from isOlderThan600, while 500 gives true
        // for both.
        return sdkVersion < 620;
    }

    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // The activity is launched up front only when the Helpers device check returns false;
        // otherwise only the retry path may launch it.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }
        // The bind runs 100 ms later on the main handler; a failed bind starts the retry cycle
        // while fewer than three attempts are counted.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean result = bindAidlService();
                String log = EncodedStringDecoder.decode(new byte[]{}, 173) + sdkVersion;
                log += StringDecoder.decode(new byte[]{}, 130) + result;
                LOG.i(StringDecoder.decode(new byte[]{}, 251), log);
                if (!result && reconnectCount < 3) {
                    reconnectService();
                }
            }
        }, 100);
    }

    public int getVersionCode() {
        return sdkVersion;
    }

    public ExecuteServiceAIDL getBoundAidl() {
        // May be null before connection or after a disconnect.
        return this.aidlService;
    }

    public boolean isOlderThan600() {
        return sdkVersion < 600;
    }

    private boolean bindAidlService() {
        // Explicit intent with fixed action, package and component; BIND_AUTO_CREATE starts the
        // service if needed. True only means the bind request was accepted, the proxy arrives
        // later in onServiceConnected.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 123));
        intent.setPackage(EncodedStringDecoder.decode(new byte[]{}, 93));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 151),
                StringDecoder.decode(new byte[]{}, 3)));
        boolean result = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return result;
    }

    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(
                    new ComponentName(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 37)));
            // NEW_TASK is needed because the context may not be an activity; any exception is
            // logged and activityStarted stays false, so the next retry tries again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            activityStarted = true;
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 108), EncodedStringDecoder.decode(new byte[]{}, 138));
        }
    }

    // Retries binding up to three times before reporting failure to the listener.
    private void reconnectService() {
        if (!activityStarted) {
            startPluginActivity();
        }
        // Trace with every bind failing: count goes 1, 2, 3 through recursion, then the counters
        // reset and code 3 goes to the listener if one is set; a success at any step resets them
        // instead.
        reconnectCount += 1;
        boolean result = bindAidlService();
        if (result) {
            activityStarted = false;
            reconnectCount = 0;
        } else {
            if (reconnectCount < 3) {
                reconnectService();
            } else {
                activityStarted = false;
                reconnectCount = 0;
                if (listener != null) {
                    listener.onProviderResult(3);
                }
            }
        }
    }

    private boolean serviceConnected = false;
    private BaseCommand pendingCommand = null;

    public void sendCommand(BaseCommand command) {
        // The command is stored and a rebind starts; it is sent only when a later
        // onServiceConnected takes the reconnect branch, and a second call before that replaces
        // it.
        String log = StringDecoder.decode(new byte[]{}, 7) + command;
        LOG.i(StringDecoder.decode(new byte[]{}, 229), log);
        this.pendingCommand = command;
        reconnectService();
    }

    public void registerClient(int gameVersionCode) {
        try {
            // Storing the version first makes later registrations in onServiceConnected use it as
            // well; any exception, including a null proxy, is only logged.
            this.appVersion = gameVersionCode;
            aidlService.registerClient(clientCallBack, context.getPackageName(), appKey, appVersion, 4771);
        } catch (Exception e) {
            String log = EncodedStringDecoder.decode(new byte[]{}, 146) + e;
            LOG.e(StringDecoder.decode(new byte[]{}, 10), log);
        }
    }


}
