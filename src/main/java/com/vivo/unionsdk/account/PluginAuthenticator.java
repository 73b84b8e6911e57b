/*
 * Runs the plugin-based native login as a process-wide singleton. authenticate records the caller,
 * loads the plugin path and name cached for the host package, fills the shared parameter map and
 * reports an event. If the dynamic plugin channel is available it binds a PluginConnection and
 * starts PayContext when that connection reports back in onProviderResult; otherwise it starts
 * PayContext at once. verifyOk and verifyFailed forward the outcome to the stored callback, report
 * it and clear the session through reset. sendCommand and checkApkAbility2 route either to the
 * bound AIDL service or to CommandClient, depending on the same availability check.
 */
package com.vivo.unionsdk.account;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connect.BaseConnection;
import com.vivo.unionsdk.connect.PluginConnection;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfoProvider;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 远程插件方式实现Native登录
 */
public class PluginAuthenticator implements BaseConnection.ConnectionListener {
    private String appId;
    private String token;
    private String pluginPath;
    private String pluginName;
    private Activity activity;
    private AuthenticCallback callback;
    private PluginConnection provider;
    /**
     * Cleared only by the delayed runnable posted in authenticate, not by reset, so a second call
     * within that second is ignored even after verification ends.
     */
    private boolean authenticating = false;
    /**
     * Created on the thread that first touches the singleton, so the delayed reset runs on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * One map shared by every call; fillParams overwrites the same three keys each time rather
     * than building a new map.
     */
    private HashMap<String, String> params = new HashMap<>();


    public static class SingletonHolder {
        public static PluginAuthenticator INSTANCE = new PluginAuthenticator();
    }

    private PluginAuthenticator() {
    }

    public static PluginAuthenticator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 执行中设置flag，1s内不重复拉起支付
     */
    public void authenticate(final AuthenticCallback callback, Activity activity, String appId) {
        if (authenticating) {
            return;
        }
        String logText = StringDecoder.decodeString(new byte[]{}, 250) + activity.getPackageName();
        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 84), logText);

        // The flag is cleared one second after this call, however long the login itself takes.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                authenticating = false;
            }
        }, 1000);


        authenticating = true;
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        // Must run before fillParams so the map gets this package's plugin path and name; if no
        // cache entry exists, the values from an earlier call stay in place.
        loadPluginInfo(activity.getPackageName());
        fillParams();
        ReportHelper.reportEvent(PluginAuthenticator.this.activity, EncodedStringDecoder.decodeString(new byte[]{}, 92), new String[0]);
        initProvider(activity);
        // A null provider means the dynamic channel was not available, so no connection callback
        // will come and PayContext is started here instead.
        if (provider == null) {
            PayContext.create(callback, activity, appId, token, pluginPath, pluginName).execute();
        }
    }

    private void fillParams() {
        params.put(StringDecoder.decodeString(new byte[]{}, 101), token);
        params.put(StringDecoder.decodeString(new byte[]{}, 94), pluginPath);
        params.put(StringDecoder.decodeString(new byte[]{}, 234), pluginName);
    }

    /**
     * Drops the per-login references so a late result cannot reach an old callback or activity;
     * token, appId and the plugin fields are kept.
     */
    private void reset() {
        activity = null;
        provider = null;
        callback = null;
        UnionSdkManager.getInstance().clearSession();
        UnionSdkManager.getInstance().clearPayInfoCallback();
    }

    public void verifyFailed(int reason) {
        String logText = StringDecoder.decodeString(new byte[]{}, 177) + reason;
        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 253), logText);
        if (callback != null) {
            callback.verifyFailed(reason);
        }

        // Reports with the stored activity before reset clears it; reversing these two lines would
        // pass a null activity.
        ReportHelper.reportEvent(activity, EncodedStringDecoder.decodeString(new byte[]{}, 76), new String[]{String.valueOf(reason)});
        reset();
    }

    public void verifyOk() {
        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 182), EncodedStringDecoder.decodeString(new byte[]{}, 167));
        if (callback != null) {
            callback.verifyOk();
        }

        ReportHelper.reportEvent(activity, EncodedStringDecoder.decodeString(new byte[]{}, 215), new String[]{StringDecoder.decodeString(new byte[]{}, 94)});
        reset();
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 判断是否使用动态插件通道
     */
    public boolean isDynamicAvailable() {
        return ClientInfoProvider.getInstance().isAvailable();
    }


    @Override
    public void onProviderResult(int stateCode) {
        // Any non-zero state is a failed bind; dropping the provider makes getExecuteService
        // return null, but PayContext still starts in both cases.
        if (stateCode != 0) {
            provider = null;
        }
        PayContext.create(callback, activity, appId, token, pluginPath, pluginName).execute();
    }

    private void executeCommand(String pluginPath, BaseCommand command) {
        try {
            // Does nothing when no AIDL service is bound, so a command sent before the connection
            // completes is silently dropped.
            if (getExecuteService() != null) {
                getExecuteService().doCommand(command.getCommandKey(), command.getJsonArg(), pluginPath, 4771);

            }
        } catch (RemoteException e) {
            LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 173), EncodedStringDecoder.decodeString(new byte[]{}, 88), e);
        }
    }

    /**
     * Returns false both when no service is bound and when the remote call throws.
     */
    private boolean checkAbilityInternal(String pluginPath) {
        if (getExecuteService() != null) {
            try {
                return getExecuteService().checkApkAbility(pluginPath, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private ExecuteServiceAIDL getExecuteService() {
        // Null when no dynamic provider was created or it has not yet bound its AIDL interface.
        if (provider == null || provider.getBoundAidl() == null) {
            return null;
        }
        return provider.getBoundAidl();
    }

    private void loadPluginInfo(String packageName) {
        PluginEntry entry = PluginCache.getInstance().getEntryByPackage(packageName);
        if (entry != null) {
            pluginPath = entry.getPreferredKey();
            pluginName = entry.getDisplayName();
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void sendCommand(String pluginPath, BaseCommand command) {
        if (isDynamicAvailable()) {
            executeCommand(pluginPath, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(pluginPath, command);
        }
    }

    private void initProvider(Context context) {
        if (isDynamicAvailable()) {
            int clientVersionCode = Helpers.getAppVersionCode(context, StringDecoder.decodeString(new byte[]{}, 134));
            // Registers this object as listener, so the bind result arrives in onProviderResult;
            // the connect call must follow construction.
            provider = new PluginConnection(context, StringDecoder.decodeString(new byte[]{}, 4), 1, clientVersionCode, this);
            provider.connect();
            CommandClient.getInstance().init(context);
        } else {
            provider = null;
        }
    }

    public boolean checkApkAbility2(String pluginPath) {
        if (isDynamicAvailable()) {
            return checkAbilityInternal(pluginPath);

        } else {
            return CommandClient.getInstance().checkApkAbility(pluginPath);
        }
    }
}
