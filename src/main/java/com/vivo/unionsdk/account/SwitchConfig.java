/*
 * Holds one shared set of switches (enabled, retry count, report level) and runs the startup
 * sequence. reportStartup marks the switch enabled, sends one of two parameter reports depending
 * on whether the plugin check passes, refreshes manager state when it fails, and then calls
 * initSdk. initSdk loads remote config, stores a product-match flag in ConfigReader once it
 * refreshes, and may start an update check.
 */
package com.vivo.unionsdk.account;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ConfigReader;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.module.update.apk.UpdateDispatcher;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SwitchConfig {
    private boolean enabled = true;
    private int retryCount = 1;
    /**
     * Once this holds -1, setConfig no longer changes it.
     */
    private int reportLevel = 1;

    public static SwitchConfig getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final SwitchConfig INSTANCE = new SwitchConfig();
    }

    private void refreshDeviceFlags(Context context){
        final String productKey = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 117) : EncodedStringDecoder.decodeString(new byte[]{}, 242);
        ConfigCache.getInstance().load(context.getPackageName(),new ConfigCache.RefreshListener(){
            @Override
            public void onRefreshed(){
                String productName = ConfigCache.getInstance().getConfig(productKey,"");
                // Matches when the configured value is non-empty and contains either a fixed
                // marker or this device's product name; the result is stored under the same key it
                // was read from.
                boolean match = !TextUtils.isEmpty(productName) && (productName.contains(StringDecoder.decode(new byte[]{}, 110)) || productName.contains(Device.getProductName()));
                ConfigReader.getInstance(context).setFlag(productKey,match);
            }
        });
    }

    public boolean isEnabled(){
        return this.enabled;
    }

    public void setConfig(boolean enabled, int reportLevel){
        this.enabled = enabled;
        // The check is on the current value, so a call passing -1 makes it stick and later calls
        // leave it at -1.
        if(this.reportLevel != -1){
            this.reportLevel = reportLevel;
        }
    }

    public void initSdk(Context context){
        if(null == context){
            LOG.e(EncodedStringDecoder.decodeString(new byte[]{},205),EncodedStringDecoder.decodeString(new byte[]{},120));
            return;
        }

        this.refreshDeviceFlags(context);

        String appProduct = ConfigCache.getInstance().getConfig(StringDecoder.decode(new byte[]{},37),EncodedStringDecoder.decodeString(new byte[]{},61));
        boolean isVivo = TextUtils.equals(appProduct,StringDecoder.decode(new byte[]{},82));
        // The minimum OS level comes from config, with 23 as the fallback; for example, on SDK_INT
        // 22 with the fallback, no update check starts.
        int realSDKInt = Helpers.stringToInt(ConfigCache.getInstance().getConfig(EncodedStringDecoder.decodeString(new byte[]{},252),String.valueOf(23)), 23);
        // All four conditions must hold: a third-party app, the expected configured product, a
        // high enough OS level, and the device-type check returning false.
        if(Helpers.isThirdApp() && isVivo && Build.VERSION.SDK_INT >= realSDKInt && !Helpers.isVivoMobile()){
            UpdateDispatcher.check(context);
        }

        String reason = StringDecoder.decode(new byte[]{},78) + Helpers.isVivoMobile();
        LOG.d(StringDecoder.decode(new byte[]{},109),reason);
    }

    public void reportStartup(Context context){
        // Setting enabled here makes later setRetryCount calls no-ops until setConfig turns it off
        // again.
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        // The passing branch reports with the application context and level 1; the other branch
        // uses the given context, the stored report level and the current retry count.
        if(PluginInitializer.getInstance().checkPluginEnabled(context,this.reportLevel)){
            HashMap<String,String> params = new HashMap();
            String currentTime = String.valueOf(System.currentTimeMillis());
            params.put(StringDecoder.decode(new byte[]{},40), currentTime);
            params.put(StringDecoder.decode(new byte[]{},244), EncodedStringDecoder.decodeString(new byte[]{},148));
            params.put(StringDecoder.decode(new byte[]{},153), EncodedStringDecoder.decodeString(new byte[]{},242));
            ReportHelper.reportParams(params,applicationContext,1,applicationContext.getPackageName(),null);
        }else{
            HashMap<String,String> params = new HashMap();
            params.put(StringDecoder.decode(new byte[]{},111), StringDecoder.decode(new byte[]{},210));
            String retryValue = String.valueOf(this.retryCount);
            params.put(EncodedStringDecoder.decodeString(new byte[]{},225), retryValue);
            ReportHelper.reportParams(params,context,this.reportLevel,context.getPackageName(),null);
        }

        // The plugin check runs a second time here, and manager state is refreshed only when it
        // fails.
        if(!PluginInitializer.getInstance().checkPluginEnabled(context,this.reportLevel)){
            UnionSdkManager.getInstance().refreshState();
        }

        LOG.d(StringDecoder.decode(new byte[]{},193),StringDecoder.decode(new byte[]{},195));

        this.initSdk(context);
    }

    public void setRetryCount(int retryCount){
        // The retry count is changed only while the switch is disabled.
        if(this.enabled){
            return;
        }
        this.retryCount = retryCount;
    }
}
