/*
 * Provides the shared client behind the SDK's public interface. initSdk parses the config map,
 * checks the thread, the app key and the process, then starts the core singletons and passes
 * HookInstaller a task that loads components and reports that init has finished. StateNotifier
 * tracks the lifecycle: 1 when hook install starts, 2 once that task has loaded components, and
 * then 3 and 4 from registerLoginInfo. Subclasses read the public notMainProcess flag after
 * calling super.initSdk. The payment, vibration, light, role, reset and command methods are empty
 * here, and GameSdkClient overrides them.
 */
package com.vivo.unionsdk.client;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ConfigReader;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.account.PluginAuthenticator;
import com.vivo.unionsdk.account.SwitchConfig;
import com.vivo.unionsdk.account.state.StateNotifier;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.component.ComponentLoader;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.ContextHolder;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Set to true when the running process differs from the configured one; nothing in this class
     * clears it.
     */
    public boolean notMainProcess;
    /**
     * Filled from the caller's map by initSdk; the later steps read this parsed copy, where an
     * unset app type of -1 has become 1.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();

    /**
     * Throws IllegalArgumentException when called off the main looper or with an empty appKey.
     * Otherwise it compares the configured process name, which defaults to the package name, with
     * the running one. For example, with an empty setting, package a.b and running process
     * a.b:remote, the names differ, so it sets notMainProcess and returns false.
     */
    private boolean isMainProcess(Context context, String appKey, VivoConfigInfo configInfo) {
        //初始化的线程检测
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(EncodedStringDecoder.decode(new byte[]{}, 142));
        }

        //密钥检测
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 167));
        }

        //检测进程名是否一致
        String configProcessName = configInfo.getProcessName();
        if(TextUtils.isEmpty(configProcessName)){
            configProcessName = context.getPackageName();
        }

        //SDK类型未设置时设为1
        if (configInfo.getAppType() == -1){
            configInfo.setAppType(1);
        }

        //运行进程检测
        String runningProcessName = Helpers.getCurrentProcessNameNew(context);

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 215));
        sb.append(configProcessName);
        sb.append(StringDecoder.decode(new byte[]{}, 129));
        sb.append(runningProcessName);
        String processStr = sb.toString();
        LOG.d(EncodedStringDecoder.decode(new byte[]{}, 87), processStr);

        //初始化进程与运行进程不同，不继续初始化
        if (!configProcessName.equals(runningProcessName)) {
            notMainProcess = true;
            return false;
        }
        return true;
    }

    @Override
    public void initSdk(final Context context, String appKey, Map<String, String> configInfo, final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        this.configInfo.fromMap(configInfo);
        this.configInfo.setInitCallback(initCallback);

        //判断隐私权限
        final SwitchConfig mSwitchConfig = SwitchConfig.getInstance();
        // This runs before isMainProcess, so SwitchConfig gets the app type as parsed, which may
        // still be -1.
        mSwitchConfig.setConfig(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());

        //判断运行进程是否与初始化进程相同，不同则不继续初始化
        isMainProcess(context, appKey, this.configInfo);
        // The boolean return is ignored, and the field decides instead. In a secondary process
        // everything below is skipped.
        if (notMainProcess) {
            return;
        }

        Wave.init();

        //初始化核心组件
        SdkCore.init(context);
        // ConfigCache is initialised before cacheVivoMobileFlag because that method loads from it.
        ChannelInfoManager.getInstance().init(context);


        //初始化配置缓存
        ConfigCache.getInstance().init(context);

        //判断是否是vivo设备，存本地开关配置
        cacheVivoMobileFlag(context);
        // sdkInitCallback hears that init has finished only after components are loaded and the
        // state is set to 2.
        final SafetyTask safetyTask = new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(EncodedStringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 166));

                //加载组件
                ComponentLoader.loadComponents(ContextHolder.getContext(), configInfo);
                StateNotifier.getInstance().setState(2);
                sdkInitCallback.onInitFinished();
            }
        };

        PluginAuthenticator.getInstance().setToken(appKey);
        // State 1 marks init as under way. The hook key passed below is read from the raw map
        // parameter, not the parsed field.
        StateNotifier.getInstance().setState(1);

        //安装动态组件hook
        HookInstaller.install(context, configInfo.get(StringDecoder.decode(new byte[]{}, 92)), safetyTask);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        SwitchConfig.getInstance().reportStartup(context);
    }

    /**
     * Chooses one of two config keys by device type. Once ConfigCache reports a refresh, the flag
     * is true only if that key's value is non-empty and contains a decoded marker or this device's
     * product name. The flag is saved under the same key.
     */
    private void cacheVivoMobileFlag(Context context) {
        final String key;
        // 缓存vivo设备
        if (Helpers.isVivoMobile()) {
            key = EncodedStringDecoder.decode(new byte[]{}, 121);
        } else {
            key = EncodedStringDecoder.decode(new byte[]{}, 141);
        }
        ConfigCache.getInstance().load(context.getPackageName(), new ConfigCache.RefreshListener() {
            @Override
            public void onRefreshed() {
                String config = ConfigCache.getInstance().getConfig(key, "");
                boolean isVivoMobile = false;
                if (!TextUtils.isEmpty(config) && (config.contains(EncodedStringDecoder.decode(new byte[]{}, 5)) || config.contains(Device.getProductName()))) {
                    isVivoMobile = true;
                }
                ConfigReader.getInstance(context).saveFlag(key, isVivoMobile);
            }
        });
    }

    @Override
    public void registerLoginInfo(Activity activity, String gameRoleId, String serverId, String loginName, final String order) {
        // Moves any state of 2 or below through 3 to 4, so listeners see both steps in order; a
        // state already past 2 is left unchanged.
        if (StateNotifier.getInstance().getState() <= 2) {
            StateNotifier.getInstance().setState(3);
            StateNotifier.getInstance().setState(4);
        }
    }

    @Override
    public void doAuthentication(AuthenticCallback registerAuthenticCallback, Activity activity, String inputParams) {
        PluginAuthenticator.getInstance().authenticate(registerAuthenticCallback, activity, inputParams);
    }

    @Override
    public void doCall(SdkCall call) {
        // The factory picks a handler for the call. The handler receives this client so it can
        // call back into it.
        CallHandlerFactory.create(call).handle(this, call);
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Nothing is returned directly; the callback is registered with ChannelInfoManager, which
        // initSdk set up.
        ChannelInfoManager.getInstance().registerCallback(callback);
    }

    /**
     * 获取SDK版本号
     */
    @Override
    public String getVersion() {
        return EncodedStringDecoder.decode(new byte[]{}, 222);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payParams, SignPayResultCallback paySignCallback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    @Override
    public void gameVibrate(int data) {
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void showCoolLight(int lightModel) {
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoGameRoleInfo) {
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Builds the jump parameters. The package name goes under two keys and is also passed to
        // JumpUtils as its own argument.
        HashMap<String, String> maps = new HashMap<>();
        maps.put(EncodedStringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 135));
        maps.put(StringDecoder.decode(new byte[]{}, 222), activity.getPackageName());
        maps.put(EncodedStringDecoder.decode(new byte[]{}, 91), activity.getPackageName());
        maps.put(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 43));
        maps.put(EncodedStringDecoder.decode(new byte[]{}, 96), EncodedStringDecoder.decode(new byte[]{}, 15));
        JumpUtils.jumpToGameCenter(activity, StringDecoder.decode(new byte[]{}, 134), activity.getPackageName(),  maps);
    }

    @Override
    public void reset() {
    }

    @Override
    public void sendCommand(Context context, String method, String params, VivoCallback vivoCallback) {

    }

    @Override
    public void onCrash(Throwable t) {
        StabilityMonitor.getInstance().reportCrash(t, true);
    }
}
