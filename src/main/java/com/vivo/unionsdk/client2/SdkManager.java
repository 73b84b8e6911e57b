/*
 * Singleton that drives SDK start-up: initialize records configuration, registers an activity
 * tracker, may install a process-wide HTTPS hostname verifier and asks a ClientLoader for the real
 * client. Until then callers use a dynamic proxy of ISdkClient whose handler queues each call that
 * is not dropped as a repeat, as a MethodCall in the CallbackDispatcher. When the loader answers,
 * ClientLoadTask stores the client and the loader's degrade client, reports timing and posts a
 * UiInitTask to the UI thread. Its InitFinishWrapper then forwards completion to the registered
 * SdkInitCallback.
 */
package com.vivo.unionsdk.client2;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.check.SdkBootstrap;
import com.vivo.unionsdk.account.SwitchConfig;
import com.vivo.unionsdk.p.i.activity.ActivityTracker;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.hostname.CertHostnameVerifier;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.invoke.CallbackDispatcher;
import com.vivo.unionsdk.invoke.MethodCall;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkManager {
    /**
     * Application context taken in initialize, used by the proxy for device-id lookups.
     */
    private Context appContext;
    /**
     * Real client, set only by ClientLoadTask.onClientReady; while null the proxy logs a warning
     * for each call and getClientClassLoader returns SdkManager's own loader.
     */
    private ISdkClient client;
    private ISdkClient proxyClient;
    /**
     * Queue of proxied calls; startSdkInit hands it the loaded client together with the config
     * map.
     */
    private final CallbackDispatcher initializer = new CallbackDispatcher();
    /**
     * The loader's degrade client, not the client passed to onClientReady; it stays null if
     * startSdkInit runs before onClientReady.
     */
    private ISdkClient loadedClient;
    private SdkInitCallback initCallback;
    /**
     * Set to null by collectActivities, so the tracker is registered once and its activities can
     * be read once.
     */
    private ActivityTracker activityCollector = new ActivityTracker();
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);
    /**
     * Stays 1 until initialize copies info.getAppType(); the proxy passes the current value to
     * SwitchConfig.
     */
    private int appType = 1;
    /**
     * Filled by info.appendToMap in both initialize and startSdkInit and by putConfigParam; a
     * later put with the same key replaces the earlier value.
     */
    private final Map<String, String> configParams = new HashMap<String, String>();
    /**
     * Method names whose repeated calls the proxy may drop through DoubleCallInterceptor.
     */
    private static final Set<String> interceptedMethods = new HashSet<String>();

    static {
        interceptedMethods.add(StringDecoder.decodeString(new byte[]{}, 26));
        interceptedMethods.add(EncodedStringDecoder.decodeString(new byte[]{}, 213));
        interceptedMethods.add(StringDecoder.decodeString(new byte[]{}, 194));
    }

    private static final Set<String> deviceIdMethods = new HashSet<String>();

    static {
        // Superset of the intercepted names plus three more; a proxied call to any of them first
        // triggers a MiitIds device-id fetch.
        deviceIdMethods.addAll(interceptedMethods);
        deviceIdMethods.add(StringDecoder.decodeString(new byte[]{}, 75));
        deviceIdMethods.add(EncodedStringDecoder.decodeString(new byte[]{}, 22));
        deviceIdMethods.add(EncodedStringDecoder.decodeString(new byte[]{}, 243));
    }

    private SdkManager() {

    }

    // Proxy that records every call into the dispatcher until the real client is available.
    private ISdkClient createProxyClient() {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Only intercepted names are checked; if the interceptor flags the full generic
                // signature, the call is logged and returns null without being queued.
                if (interceptedMethods.contains(method.getName())) {
                    if (DoubleCallInterceptor.intercept(method.toGenericString())) {
                        String msg = EncodedStringDecoder.decodeString(new byte[]{}, 123)
                                + method.toGenericString();
                        LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 65), msg);
                        return null;
                    }
                }

                String logMsg = EncodedStringDecoder.decodeString(new byte[]{}, 107)
                        + method.toGenericString()
                        + StringDecoder.decodeString(new byte[]{}, 147) + Helpers.isDynamicEnv();
                LOG.d(StringDecoder.decodeString(new byte[]{}, 221), logMsg);

                String call = method.getName();
                // One method name sets the SwitchConfig privacy flag to true with the current
                // appType before the call is queued.
                if (TextUtils.equals(EncodedStringDecoder.decodeString(new byte[]{}, 223), call)) {
                    SwitchConfig.getInstance().setConfig(true, appType);
                }

                if (deviceIdMethods.contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(appContext);
                }
                // Calls are queued even after the client is set; the null check below only adds a
                // warning log.
                MethodCall methodCall = new MethodCall(method, args);
                initializer.enqueue(methodCall);

                if (client == null) {

                    String msg = StringDecoder.decodeString(new byte[]{}, 135)
                            + method.toGenericString();
                    LOG.w(EncodedStringDecoder.decodeString(new byte[]{}, 168),
                            msg);
                }
                // The proxy returns null for every call, so proxied methods never return a value
                // to the caller.
                return null;
            }
        };
        // The proxy is defined in SdkManager's class loader and implements only ISdkClient.
        return (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[]{ISdkClient.class},
                handler);
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM performs
     * once under a lock.
     */
    public static class InstanceHolder {
        private static final SdkManager instance = new SdkManager();

        public static SdkManager getInstance() {
            return instance;
        }
    }

    public static SdkManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public ISdkClient getProxyClient() {
        // Lazily creates one proxy per manager; later calls return the same object.
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    public ClassLoader getClientClassLoader() {
        if (client == null) {
            return SdkManager.class.getClassLoader();
        }
        return client.getClass().getClassLoader();
    }

    public void initialize(Context ctx, String appId, VivoConfigInfo info) {
        // Interfaces are checked before any other start-up step runs.
        SdkBootstrap.verifySdkInterfaces();

        // The config cache must be initialised here because installHostnameVerifier reads from it
        // below.
        ConfigCache.getInstance().init(ctx);

        StabilityReporter.StabilityRecord record = new StabilityReporter.StabilityRecord();
        long startTime = System.currentTimeMillis();

        // The application context is stored rather than ctx, so the manager does not hold a
        // shorter-lived context.
        appContext = ctx.getApplicationContext();
        StabilityMonitor.getInstance().start(ctx);

        if (activityCollector != null) {
            activityCollector.register(ctx);
        }

        info.appendToMap(configParams);
        appType = info.getAppType();
        SwitchConfig.getInstance().setConfig(info.isPassPrivacy(), info.getAppType());

        // The proxy exists before loading starts, so calls made while the client is loading are
        // queued.
        getProxyClient();
        installHostnameVerifier(ctx);

        ClientLoader loader = new ClientLoader();
        ClientLoadTask task = new ClientLoadTask(this, loader, record, startTime, ctx, appId, info);
        // ClientLoadTask receives the result through onClientReady.
        loader.load(ctx, task, info.getAppType());

        // initMillis covers only the time from startTime until load returns.
        record.initMillis = System.currentTimeMillis() - startTime;
    }

    // Installs a default HostnameVerifier when enabled by the cached config for this package.
    private void installHostnameVerifier(Context ctx) {
        try {
            // If the first config value equals one fixed value, no verifier is installed.
            String enabled = ConfigCache.getInstance()
                    .getConfig(EncodedStringDecoder.decodeString(new byte[]{43, 74, 102, 107, 107, 78, 75, 43, 48,
                                    98, 76, 90, 105, 118, 50, 85, 52, 73, 80, 114, 10}, 144),
                            EncodedStringDecoder.decodeString(new byte[]{}, 80));
            if (TextUtils.equals(enabled, EncodedStringDecoder.decodeString(new byte[]{}, 103))) {
                return;
            }

            String list = ConfigCache.getInstance()
                    .getConfig(StringDecoder.decodeString(new byte[]{}, 240), "");
            // This is a substring test, so a package name that is part of a longer listed name
            // also matches, e.g. com.a inside com.ab.
            if (!list.contains(ctx.getPackageName())) {
                return;
            }

            final String blacklist = ConfigCache.getInstance()
                    .getConfig(EncodedStringDecoder.decodeString(new byte[]{}, 191), "");

            HostnameVerifier verifier = new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    // The host is also matched by substring, so host a.com is rejected when the
                    // blacklist string is b.a.com,c.com.
                    if (!TextUtils.isEmpty(blacklist) && blacklist.contains(s)) {
                        LOG.e(StringDecoder.decodeString(new byte[]{}, 155),
                                EncodedStringDecoder.decodeString(new byte[]{}, 250));
                        return false;
                    }
                    try {
                        // Hosts not on the blacklist are checked by the shared
                        // CertHostnameVerifier; any exception from it counts as a failed check.
                        return getHostnameVerifier(SdkManager.this).verify(s, sslSession);
                    } catch (Exception e) {
                        return false;
                    }
                }
            };
            // This replaces the default for every HttpsURLConnection in the process that has no
            // verifier of its own.
            HttpsURLConnection.setDefaultHostnameVerifier(verifier);
        } catch (Exception e) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 0),
                    EncodedStringDecoder.decodeString(new byte[]{}, 22), e);
        }
    }

    public void setInitCallback(SdkInitCallback cb) {
        this.initCallback = cb;
    }

    public void putConfigParam(String key, String value) {
        configParams.put(key, value);
    }

    public void startSdkInit(Context ctx, String appId, VivoConfigInfo info) {
        // Info is merged into configParams again, so values given here replace those from
        // initialize under the same keys.
        info.appendToMap(configParams);
        // The local finish callback only logs; the caller's own callback from info is passed
        // alongside it.
        SdkInitCallback finishCb = new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 141),
                        StringDecoder.decodeString(new byte[]{}, 131));
            }
        };
        initializer.init(loadedClient, ctx, appId, configParams, finishCb, info.getInitCallback());
    }

    public void reportInitEvent(Context ctx, String type, String msg) {
        // The fourth entry takes one of two fixed values, chosen by whether type equals a specific
        // value.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 41),
                StringDecoder.decodeString(new byte[]{}, 56));
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 29), type);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 23), msg);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 214),
                TextUtils.equals(EncodedStringDecoder.decodeString(new byte[]{}, 33), type)
                        ? EncodedStringDecoder.decodeString(new byte[]{}, 17)
                        : EncodedStringDecoder.decodeString(new byte[]{}, 194));
        ReportHelper.reportParams(params, ctx);
    }

    public SparseArray<ActivityInfo> collectActivities(Context ctx) {
        if (activityCollector == null) {
            return new SparseArray<ActivityInfo>();
        }
        // The tracker is unregistered and discarded after reading, so later calls return an empty
        // SparseArray and a later initialize skips registration.
        activityCollector.unregister(ctx);
        SparseArray<ActivityInfo> result = activityCollector.getActivities();
        activityCollector = null;
        return result;
    }

    /**
     * Receives the loader's result; it holds the manager, timing record and start time that
     * initialize created.
     */
    public class ClientLoadTask implements ClientLoader.ClientCallback {
        private final SdkManager manager;
        private final ClientLoader loader;
        private final StabilityReporter.StabilityRecord record;
        private final long startMillis;
        private final Context context;
        private final String appKey;
        private final VivoConfigInfo info;

        public ClientLoadTask(SdkManager manager, ClientLoader loader, StabilityReporter.StabilityRecord record,
                              long startMillis, Context context, String appKey, VivoConfigInfo info) {
            this.manager = manager;
            this.loader = loader;
            this.record = record;
            this.startMillis = startMillis;
            this.context = context;
            this.appKey = appKey;
            this.info = info;
        }

        @Override
        public void onClientReady(ISdkClient client, int errorCode) {
            LOG.d(StringDecoder.decodeString(new byte[]{}, 238), StringDecoder.decodeString(new byte[]{}, 20)
                    + client.getClass().getClassLoader());
            // The client is stored before timing is reported, so proxy calls made from here on see
            // a non-null client.
            manager.setClient(manager, client);
            manager.setLoadedClient(manager, loader.getDegradeClient());

            // clientReadyMillis is measured from the start of initialize, and finishStart starts
            // the clock for finishMillis.
            record.clientReadyMillis = System.currentTimeMillis() - startMillis;
            long finishStart = System.currentTimeMillis();
            StabilityReporter.report(context, errorCode, record);

            InitFinishWrapper finishCb = new InitFinishWrapper(this, finishStart);
            // The rest of init runs on the UI thread, and the wrapper is called when it finishes.
            ThreadUtils.runOnUiThread(new UiInitTask(this, finishCb));
        }

        /**
         * Calls the user's callback if one is set, then stores finishMillis, the time since
         * onClientReady took finishStart, and logs the whole record.
         */
        public class InitFinishWrapper implements SdkInitCallback {
            private final ClientLoadTask task;
            private final long startMillis;

            public InitFinishWrapper(ClientLoadTask task, long startMillis) {
                this.task = task;
                this.startMillis = startMillis;
            }

            @Override
            public void onInitFinished() {
                if (manager.getInitCallback(manager) != null) {
                    manager.getInitCallback(manager).onInitFinished();
                }
                task.record.finishMillis = System.currentTimeMillis() - startMillis;
                LOG.d(StringDecoder.decodeString(new byte[]{}, 126), StringDecoder.decodeString(new byte[]{}, 21)
                        + String.valueOf(task.record));
            }
        }
    }

    /**
     * Static accessors give nested classes and other code access to private state by passing the
     * manager explicitly.
     */
    public static HostnameVerifier getHostnameVerifier(SdkManager manager) {
        return manager.hostnameVerifier;
    }

    public static Context getAppContext(SdkManager manager) {
        return manager.appContext;
    }

    public static ISdkClient getClient(SdkManager manager) {
        return manager.client;
    }

    public static ISdkClient setClient(SdkManager manager, ISdkClient client) {
        manager.client = client;
        return client;
    }

    public static ISdkClient setLoadedClient(SdkManager manager, ISdkClient client) {
        manager.loadedClient = client;
        return client;
    }

    public static SdkInitCallback getInitCallback(SdkManager manager) {
        return manager.initCallback;
    }

    public static CallbackDispatcher getInitializer(SdkManager manager) {
        return manager.initializer;
    }

    /**
     * Returns the live static set, so changes made through it alter which calls the proxy checks.
     */
    public static Set getInterceptedMethods() {
        return interceptedMethods;
    }

    public static Set getDeviceIdMethods() {
        return deviceIdMethods;
    }

    public static Map getConfigParams(SdkManager manager) {
        return manager.configParams;
    }

    public static int getAppType(SdkManager manager) {
        return manager.appType;
    }
}
