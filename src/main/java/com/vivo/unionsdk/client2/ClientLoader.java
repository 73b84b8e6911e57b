/*
 * Builds the ISdkClient the SDK runs on and hands it once to a ClientCallback. load starts
 * resolution on a worker thread and a five-second timeout on the UI thread; whichever reports
 * first clears the shared callback field, so the other does not report. Resolution may check for
 * and install an update package and load a client policy class from it. It falls back to the
 * built-in ClientPolicyImpl when dynamic loading is off, no update info is stored, or plugin
 * creation fails. Each creation path also stores a degrade client that getDegradeClient returns.
 */
package com.vivo.unionsdk.client2;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.update.UpdateInfo;
import com.vivo.unionsdk.module.update.UpdateStore;
import com.vivo.unionsdk.module.update.apk.UpdateDispatcher;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * 加载sdk client
 *
 */
public class ClientLoader {

    /**
     * Set to null after the first report, so a null value means a client has already been
     * delivered.
     */
    private ClientCallback callback;
    /**
     * Overwritten by each client creation, so after a timeout followed by a worker resolution it
     * holds the degrade client made last.
     */
    private ISdkClient degradeClient;

    public void load(final Context context, ClientCallback clientCallback, final int versionCode) {
        callback = clientCallback;

        // 5秒后若仍未回调，则使用默认client回调
        final SafetyTask timeout = new SafetyTask() {
            @Override
            public void doTask() {
                if (callback != null) {
                    // Result code 3 marks a client delivered by the timeout; the worker path
                    // reports 0, 1 or 2.
                    callback.onClientReady(createDefaultClient(context, versionCode), 3);
                    callback = null;
                }
            }
        };
        ThreadUtils.runOnUiThread(5 * 1000, timeout);

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                resolveClient(context, versionCode);
                // The timeout is removed only after resolveClient returns. If resolution takes
                // longer than five seconds, the timeout has already reported and the worker's
                // report is skipped because callback is null.
                ThreadUtils.removeFromUiThread(timeout);
            }
        });
    }

    private void resolveClient(Context context, int versionCode) {
        ISdkClient theClient = null;
        // Result codes: 1 when no plugin was tried, 2 when tryCreatePluginClient returned null,
        // and 0 when it returned a client. The 0 case includes the default client built after an
        // exception.
        int clientUpdateResult = 1;
        boolean isDynamicEnabled = TextUtils.equals(ConfigCache.getInstance().getConfig(
                StringDecoder.decodeString(new byte[]{}, 231), EncodedStringDecoder.decodeString(new byte[]{}, 4)), StringDecoder.decodeString(new byte[]{67}, 114));
        // The minimum API level comes from config, with Build.VERSION_CODES.M (23) used both as
        // the config default and as the fallback passed to stringToInt.
        int minVersion = Helpers.stringToInt(ConfigCache.getInstance().getConfig(EncodedStringDecoder.decodeString(new byte[]{}, 180),
                String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);
        // 第三方APP启用动态加载，并且当前系统版本不低于配置的最低版本时
        if (Helpers.isThirdApp() && isDynamicEnabled && Build.VERSION.SDK_INT >= minVersion) {
            if (!Helpers.isVivoMobile()) {
                // On non-vivo devices an update check runs before the stored update info is read;
                // vivo devices use only what is already stored.
                UpdateDispatcher.check(context);
            }
            // 本地查询可用的updateinfo
            UpdateInfo info = UpdateStore.getInstance(context).getUpdateInfo();
            // 存在可用的updateinfo
            if (info != null) {
                LOG.d(StringDecoder.decodeString(new byte[]{}, 102), EncodedStringDecoder.decodeString(new byte[]{}, 150) + info.id);
                theClient = tryCreatePluginClient(context, info, versionCode);
                // For example, a failed install makes createPluginClient return null, giving
                // result 2, which is reported with the update id before the default client is
                // used.
                clientUpdateResult = theClient != null ? 0 : 2;
                StabilityReporter.report(context, clientUpdateResult, info.id, 1);
            }
        }

        // 发生异常或者其他原因使用默认的client
        if (theClient == null) {
            LOG.d(StringDecoder.decodeString(new byte[]{}, 100), EncodedStringDecoder.decodeString(new byte[]{}, 66));
            theClient = createDefaultClient(context, versionCode);
        }

        if (callback != null) {
            callback.onClientReady(theClient, clientUpdateResult);
            callback = null;
        }
    }

    /**
     * 创建客户端
     */
    private ISdkClient createDefaultClient(Context context, int versionCode) {
        IClientPolicy clientPolicy = new ClientPolicyImpl();
        degradeClient = clientPolicy.createDegradeClient(context);

        SparseArray<ActivityInfo> defaultActivities = SdkManager.getInstance().collectActivities(context);
        return clientPolicy.createClient(context, StringDecoder.decodeString(new byte[]{}, 212), defaultActivities, versionCode);
    }

    /**
     * 创建插件版客户端
     */
    private ISdkClient createPluginClient(Context context, UpdateInfo info, int versionCode)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A failed install returns null instead of throwing, which resolveClient records as result
        // 2.
        if (!PluginLoader.install(context, info)) {
            return null;
        }
        ClassLoader loader = PluginLoader.createClassLoader(context, info);
        // The policy class is looked up by name in the plugin's class loader without being
        // initialised, then built through its no-arg constructor. Failures here are thrown to
        // tryCreatePluginClient.
        Class<?> policyKlass = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 8), false, loader);
        IClientPolicy clientPolicy = (IClientPolicy) policyKlass.newInstance();
        degradeClient = clientPolicy.createDegradeClient(context);

        SparseArray<ActivityInfo> defaultActivities = SdkManager.getInstance().collectActivities(context);
        return clientPolicy.createClient(context, StringDecoder.decodeString(new byte[]{}, 228), defaultActivities, versionCode);
    }

    /**
     * 尝试创建插件版客户端，失败时创建默认客户端
     */
    private ISdkClient tryCreatePluginClient(Context context, UpdateInfo info, int versionCode) {
        try {
            return createPluginClient(context, info, versionCode);
        } catch (Throwable throwable) {
            // Any Throwable is recorded and answered with the default client, which resolveClient
            // counts as result 0.
            StabilityMonitor.getInstance().record(throwable, false);
            return createDefaultClient(context, versionCode);
        }
    }

    /**
     * Returns null until one of the create methods has run.
     */
    public ISdkClient getDegradeClient() {
        return degradeClient;
    }

    public interface ClientCallback {

        /**
         * 客户端构建完成回调
         */
        void onClientReady(ISdkClient client, int clientUpdateResult);
    }

}
