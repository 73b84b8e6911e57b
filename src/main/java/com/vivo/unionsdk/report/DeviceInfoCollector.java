package com.vivo.unionsdk.report;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.ConfigReader;
import com.vivo.unionsdk.account.SwitchConfig;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.DeviceIdInfo;
import com.vivo.unionsdk.config.IdPreferenceStore;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfoProvider;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceInfoCollector {
    private static DeviceInfoCollector instance;
    private static final List<String> blockedValues = new ArrayList<String>() { // from class: com.vivo.unionsdk.report.DeviceInfoCollector.1
        {
            add(StringDecoder.decodeString(new byte[]{}, 42));
            add(EncodedStringDecoder.decodeString(new byte[]{}, 241));
            add(EncodedStringDecoder.decodeString(new byte[]{}, 207));
            add(EncodedStringDecoder.decodeString(new byte[]{}, 183));
            add(StringDecoder.decodeString(new byte[]{}, 233));
            add(EncodedStringDecoder.decodeString(new byte[]{}, 174));
            add(StringDecoder.decodeString(new byte[]{}, 90));
            add(EncodedStringDecoder.decodeString(new byte[]{}, 3));
            add(StringDecoder.decodeString(new byte[]{}, 164));
            add(EncodedStringDecoder.decodeString(new byte[]{}, 125));
            add(StringDecoder.decodeString(new byte[]{}, 178));
            add(EncodedStringDecoder.decodeString(new byte[]{}, 122));
        }
    };
    private String uuid;
    private Context appContext = null;
    private Handler workHandler = null;

    private DeviceInfoCollector(Context context) {
        this.appContext = context;
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 100));
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
    }

    public static synchronized DeviceInfoCollector getInstance(Context context) {
        DeviceInfoCollector deviceInfoCollector;
        synchronized (DeviceInfoCollector.class) {
            if (instance == null) {
                instance = new DeviceInfoCollector(context.getApplicationContext());
            }
            deviceInfoCollector = instance;
        }
        return deviceInfoCollector;
    }

    public Handler getHandler() {
        return this.workHandler;
    }

    public static void report(HashMap<String, String> hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        fillParams(hashMap, context, i, str, str2, str3, z);
        DataLoader.load(i == 0 ? EncodedStringDecoder.decodeString(new byte[]{}, 214) : StringDecoder.decodeString(new byte[]{}, 9), hashMap, null, null);
    }

    public String getUuid() {
        if (TextUtils.isEmpty(this.uuid) && TextUtils.isEmpty(this.uuid = ConfigReader.getInstance(this.appContext).getStoredUuid())) {
            this.uuid = UUID.randomUUID().toString();
            ConfigReader.getInstance(this.appContext).setStoredUuid(this.uuid);
        }
        return this.uuid;
    }

    private static void fillParams(HashMap<String, String> hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        if (TextUtils.isEmpty(str2)) {
            PluginEntry entry = PluginCache.getInstance().getEntryByPackage(str);
            if (entry != null) {
                String preferredKey = entry.getPreferredKey();
                str3 = entry.getSecondaryKey();
                str2 = preferredKey;
            } else {
                str2 = PluginCache.getInstance().getActivePackage();
            }
        }
        String productName = Device.getProductName();
        hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 52), productName);
        String deviceUuid = getInstance(context).getUuid();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 25), deviceUuid);
        String timestamp = String.valueOf(System.currentTimeMillis());
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 105), timestamp);
        String dateKey = EncodedStringDecoder.decodeString(new byte[]{}, 69);
        try {
            hashMap.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            String message = th.toString();
            LOG.i(StringDecoder.decodeString(new byte[]{}, 36), message);
        }
        String packageVersion = Helpers.formatPackageVersion(context);
        hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 135), packageVersion);
        String type = String.valueOf(i);
        hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 243), type);
        hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 178), str);
        hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 202));
        hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 71), str2);
        hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 215), str3);
        if (SwitchConfig.getInstance().isEnabled()) {
            String versionCode = "" + Helpers.getAppVersionCode(context, EncodedStringDecoder.decodeString(new byte[]{}, 10));
            hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 103), versionCode);
        }
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 128), sdkInt);
        String clientInfo = EncodedStringDecoder.decodeString(new byte[]{}, 203) + ClientInfoProvider.getInstance().getClientInfo();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 251), clientInfo);
        if (z) {
            String channelInfo = ChannelInfoManager.getInstance().getChannelParams();
            hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 84), channelInfo);
        }
        addDeviceIds(hashMap, context);
    }

    public static void addDeviceIds(HashMap<String, String> hashMap, Context context) {
        String str = hashMap.get(EncodedStringDecoder.decodeString(new byte[]{}, 10));
        if (!TextUtils.isEmpty(str) && blockedValues.contains(str)) {
            LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 193), StringDecoder.decodeString(new byte[]{}, 172));
            return;
        }
        String str2 = hashMap.get(EncodedStringDecoder.decodeString(new byte[]{}, 41));
        if ((!TextUtils.equals(str, StringDecoder.decodeString(new byte[]{}, 198)) && !TextUtils.equals(str, EncodedStringDecoder.decodeString(new byte[]{}, 217))) || !TextUtils.isEmpty(str2)) {
            int i = Build.VERSION.SDK_INT;
            if (i >= 28) {
                IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
                if (deviceAvalidIds != null) {
                    String vaid = deviceAvalidIds.getVaid();
                    hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 164), vaid);
                    String additionalId = deviceAvalidIds instanceof DeviceIdInfo ? ((DeviceIdInfo) deviceAvalidIds).getAdditionalId() : "";
                    if (TextUtils.isEmpty(additionalId)) {
                        additionalId = new IdPreferenceStore(context).getString(StringDecoder.decodeString(new byte[]{}, 13), "");
                    }
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 47), additionalId);
                } else {
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 1), "");
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 102), "");
                }
            }
            if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decodeString(new byte[]{}, 105), false) && i < 29) {
                String imei = Device.getImei(context);
                hashMap.put(EncodedStringDecoder.decodeString(new byte[]{}, 53), imei);
            }
            return;
        }
        LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 13), StringDecoder.decodeString(new byte[]{}, 126));
    }
}
