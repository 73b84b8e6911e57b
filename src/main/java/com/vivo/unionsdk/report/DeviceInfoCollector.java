/*
 * Gathers device, app and SDK details into a string map and posts it through DataLoader to one of
 * two endpoints. report fills a caller-supplied or new map with fillParams, which adds product,
 * UUID, time, version, key and channel fields and then calls addDeviceIds. addDeviceIds adds
 * device identifiers depending on values already in the map and on the API level. A lazily created
 * singleton holds the application context, a UUID kept through ConfigReader and a Handler on its
 * own background HandlerThread; report and fillParams are static and do not use that handler.
 */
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
    /**
     * If the value addDeviceIds reads from the map equals any of these twelve entries, no device
     * identifiers are added at all.
     */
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
    /**
     * Cached after the first getUuid call, which decides where it comes from.
     */
    private String uuid;
    private Context appContext = null;
    private Handler workHandler = null;

    /**
     * The thread must be started before getLooper is called, since its Looper exists only once the
     * thread runs.
     */
    private DeviceInfoCollector(Context context) {
        this.appContext = context;
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 100));
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Keeps the application context instead of the one passed in, so the long-lived singleton does
     * not hold an Activity; only the first call's context counts and later arguments are ignored.
     */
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

    /**
     * Handler bound to the collector's background thread, for callers to post work off their own
     * thread.
     */
    public Handler getHandler() {
        return this.workHandler;
    }

    /**
     * A null map is replaced, so callers may pass null; appType 0 picks the first endpoint and any
     * other value the second, and a caller's map is filled in place.
     */
    public static void report(HashMap<String, String> params, Context context, int appType, String sourceName, String preferredKey, String secondaryKey, boolean fromApp) {
        if (params == null) {
            params = new HashMap<>();
        }
        fillParams(params, context, appType, sourceName, preferredKey, secondaryKey, fromApp);
        DataLoader.load(appType == 0 ? EncodedStringDecoder.decodeString(new byte[]{}, 214) : StringDecoder.decodeString(new byte[]{}, 9), params, null, null);
    }

    public String getUuid() {
        // Order is the in-memory value, then the one from getStoredUuid, then a new random UUID
        // handed to setStoredUuid; the assignment inside the second isEmpty both loads and tests
        // the stored value.
        if (TextUtils.isEmpty(this.uuid) && TextUtils.isEmpty(this.uuid = ConfigReader.getInstance(this.appContext).getStoredUuid())) {
            this.uuid = UUID.randomUUID().toString();
            ConfigReader.getInstance(this.appContext).setStoredUuid(this.uuid);
        }
        return this.uuid;
    }

    private static void fillParams(HashMap<String, String> params, Context context, int appType, String sourceName, String preferredKey, String secondaryKey, boolean fromApp) {
        if (params == null) {
            params = new HashMap<>();
        }
        // With no preferredKey, both keys come from the plugin entry for sourceName, replacing any
        // secondaryKey passed in; without an entry, preferredKey becomes the active package and
        // secondaryKey stays as given.
        if (TextUtils.isEmpty(preferredKey)) {
            PluginEntry entry = PluginCache.getInstance().getEntryByPackage(sourceName);
            if (entry != null) {
                preferredKey = entry.getPreferredKey();
                secondaryKey = entry.getSecondaryKey();
            } else {
                preferredKey = PluginCache.getInstance().getActivePackage();
            }
        }
        String productName = Device.getProductName();
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 52), productName);
        // getInstance creates the singleton here if needed, so a report can be the collector's
        // first use.
        String deviceUuid = getInstance(context).getUuid();
        params.put(StringDecoder.decodeString(new byte[]{}, 25), deviceUuid);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder.decodeString(new byte[]{}, 105), timestamp);
        String dateKey = EncodedStringDecoder.decodeString(new byte[]{}, 69);
        // If building the date text throws, the error is logged and only that key is left out; the
        // rest of the map is still filled.
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            String message = th.toString();
            LOG.i(StringDecoder.decodeString(new byte[]{}, 36), message);
        }
        String packageVersion = Helpers.formatPackageVersion(context);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 135), packageVersion);
        String type = String.valueOf(appType);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 243), type);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 178), sourceName);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 202));
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 71), preferredKey);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 215), secondaryKey);
        // The version-code field is added only while SwitchConfig is enabled; concatenating with
        // "" turns the number into a string.
        if (SwitchConfig.getInstance().isEnabled()) {
            String versionCode = "" + Helpers.getAppVersionCode(context, EncodedStringDecoder.decodeString(new byte[]{}, 10));
            params.put(EncodedStringDecoder.decodeString(new byte[]{}, 103), versionCode);
        }
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 128), sdkInt);
        // The value is the decoded prefix followed by the provider's client info text.
        String clientInfo = EncodedStringDecoder.decodeString(new byte[]{}, 203) + ClientInfoProvider.getInstance().getClientInfo();
        params.put(StringDecoder.decodeString(new byte[]{}, 251), clientInfo);
        // Channel parameters are added only for calls flagged fromApp.
        if (fromApp) {
            String channelInfo = ChannelInfoManager.getInstance().getChannelParams();
            params.put(EncodedStringDecoder.decodeString(new byte[]{}, 84), channelInfo);
        }
        // Runs last, so it sees every field set above as well as anything the caller put in the
        // map.
        addDeviceIds(params, context);
    }

    /**
     * Reads two fields already in the map to decide whether identifiers are added: a blocked value
     * stops it at once, a value equal to either of two decoded constants with the second field
     * empty stops it with a log, and every other case goes on to the per-API-level collection.
     */
    public static void addDeviceIds(HashMap<String, String> params, Context context) {
        String checkedId = params.get(EncodedStringDecoder.decodeString(new byte[]{}, 10));
        if (!TextUtils.isEmpty(checkedId) && blockedValues.contains(checkedId)) {
            LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 193), StringDecoder.decodeString(new byte[]{}, 172));
            return;
        }
        String otherId = params.get(EncodedStringDecoder.decodeString(new byte[]{}, 41));
        // E.g. checkedId equal to the first constant with otherId "" makes the condition false and
        // nothing is added; the same checkedId with a non-empty otherId goes on to collect.
        if ((!TextUtils.equals(checkedId, StringDecoder.decodeString(new byte[]{}, 198)) && !TextUtils.equals(checkedId, EncodedStringDecoder.decodeString(new byte[]{}, 217))) || !TextUtils.isEmpty(otherId)) {
            int sdkInt = Build.VERSION.SDK_INT;
            // P is API 28; below it this block is skipped and neither the vaid nor the
            // additional-id key is written.
            if (sdkInt >= Build.VERSION_CODES.P) {
                IdInfo deviceIds = Device.getDeviceAvalidIds(context);
                if (deviceIds != null) {
                    String vaid = deviceIds.getVaid();
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 164), vaid);
                    // Only a DeviceIdInfo carries an additional id; for other IdInfo types, or an
                    // empty value, the one kept by IdPreferenceStore is used, defaulting to "".
                    String additionalId = deviceIds instanceof DeviceIdInfo ? ((DeviceIdInfo) deviceIds).getAdditionalId() : "";
                    if (TextUtils.isEmpty(additionalId)) {
                        additionalId = new IdPreferenceStore(context).getString(StringDecoder.decodeString(new byte[]{}, 13), "");
                    }
                    params.put(StringDecoder.decodeString(new byte[]{}, 47), additionalId);
                } else {
                    // With no id info available, empty strings are still put under two keys.
                    params.put(StringDecoder.decodeString(new byte[]{}, 1), "");
                    params.put(StringDecoder.decodeString(new byte[]{}, 102), "");
                }
            }
            // Needs a non-null context, the default-preferences flag set to true and an API level
            // below Q (29); all three must hold.
            if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decodeString(new byte[]{}, 105), false) && sdkInt < Build.VERSION_CODES.Q) {
                String imei = Device.getImei(context);
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 53), imei);
            }
            return;
        }
        // Reached only when checkedId equals one of the two constants and otherId is empty;
        // nothing is added to the map.
        LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 13), StringDecoder.decodeString(new byte[]{}, 126));
    }
}
