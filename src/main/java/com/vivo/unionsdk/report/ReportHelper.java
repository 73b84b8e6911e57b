/*
 * Sends analytics reports. reportEvent packs an event name and positional arguments into a string
 * map and passes it to reportParams. Its overloads take the caller's package, app type and plugin
 * keys from PluginCache and UnionSdkManager, then hand everything to DeviceInfoCollector.report.
 * reportPayInfo builds its own map of device ids, model, app id, order numbers, channel and a
 * version value, posts it to ResourceUtil.reportUrl through DataLoader, and turns the outcome into
 * a reportStatus call. reportStatus in turn goes back through reportEvent. initCollector just
 * calls DeviceInfoCollector.getInstance with the context, so whatever setup that call does happens
 * before any reporting.
 */
package com.vivo.unionsdk.report;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {
    public static void reportEmpty(Context context, String sourceName) {
    }

    public static void reportStatus(Context context, boolean success, String errorCode) {
        reportLaunchStatus(context, success, errorCode);
    }


    /**
     * Builds a status event from four arguments: the calling package's version name, a success or
     * failure marker chosen by the flag, the error code, and the network connection type. Any
     * Exception thrown while building or sending it is swallowed, so a failed report does not
     * reach the caller.
     */
    private static void reportLaunchStatus(Context context, boolean success, String errorCode) {
        try {
            reportEvent(context, StringDecoder.decode(new byte[]{}, 34),
                    com.vivo.unionsdk.utils.Helpers.getAppVersionName(context, context.getPackageName()),
                    success ? StringDecoder.decode(new byte[]{}, 96) : StringDecoder.decode(new byte[]{}, 254),
                    errorCode,
                    NetworkUnit.getConnectionType(context)
            );
        } catch (Exception ex) {
            // reporting failures are ignored
        }
    }

    public static void initCollector(Context context) {
        DeviceInfoCollector.getInstance(context);
    }

    /**
     * @param name    日志名字
     * @param args    所有参数值
     */
    public static void reportEvent(Context context, String name, String... args) {
        // Without a name or context nothing is reported, and the call returns quietly.
        if (TextUtils.isEmpty(name) || context == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 190), name);
        // Argument keys are numbered from 1, not 0. For args ("a", "b") the map gets prefix+"1" ->
        // "a" and prefix+"2" -> "b", next to the name entry.
        for (int i = 1; i <= args.length; i++) {
            map.put(EncodedStringDecoder.decodeString(new byte[]{}, 158) + i, args[i - 1]);
        }
        reportParams(map, context);
    }


    /**
     * The plugin entry is looked up by the context's own package, which also serves as the source
     * name. When there is no entry, both the plugin key and the version are passed on as null, and
     * fromApp is fixed to true.
     */
    public static void reportParams(HashMap<String, String> params, Context context) {
        String plgKey = null;
        String plgVer = null;
        String callerPkg = context.getPackageName();
        PluginEntry pluginEntry = PluginCache.getInstance().getEntryByPackage(callerPkg);
        if (pluginEntry != null) {
            plgKey = pluginEntry.getPreferredKey();
            plgVer = pluginEntry.getPluginVersion();
        }
        reportParams(params, context, UnionSdkManager.getAppType(context, callerPkg), callerPkg, plgKey, plgVer, true);
    }

    /**
     * Sends no secondary key and sets fromApp to true.
     */
    public static void reportParams(HashMap<String, String> params, Context context, int appType, String sourceName, String preferredKey) {
        reportParams(params, context, appType, sourceName, preferredKey, true);
    }

    /**
     * Keeps the secondary key and sets fromApp to true.
     */
    public static void reportParams(HashMap<String, String> params, Context context, int appType, String sourceName, String preferredKey, String secondaryKey) {
        reportParams(params, context, appType, sourceName, preferredKey, secondaryKey, true);
    }

    public static void reportParams(HashMap<String, String> params, Context context, int appType, String sourceName, String preferredKey, boolean fromApp) {
        DeviceInfoCollector.report(params, context, appType, sourceName, preferredKey, null, fromApp);
    }

    public static void reportParams(HashMap<String, String> params, Context context, int appType, String sourceName, String preferredKey, String secondaryKey, boolean fromApp) {
        DeviceInfoCollector.report(params, context, appType, sourceName, preferredKey, secondaryKey, fromApp);
    }

    /**
     * Builds a payment report map and sends it as a network request, so the request outcome, not
     * the payment itself, becomes the status reported through reportStatus.
     */
    public static void reportPayInfo(final Context context, VivoPayInfo info) {
        HashMap<String, String> params = new HashMap<>();
        DeviceInfoCollector.addDeviceIds(params, context);
        String model = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 149), model);
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 120));
        String appId = info.getAppId();
        params.put(StringDecoder.decode(new byte[]{}, 44), appId);
        // The transaction number and the CP order number are added only when non-empty. The app id
        // is put in unconditionally, even when it is null.
        if (!TextUtils.isEmpty(info.getTransNo())) {
            String transNo = info.getTransNo();
            params.put(StringDecoder.decode(new byte[]{}, 70), transNo);
        }
        if (!TextUtils.isEmpty(info.getCpOrderNo())) {
            String cpOrderNo = info.getCpOrderNo();
            String cpOrderNoKey = StringDecoder.decode(new byte[]{}, 235);
            params.put(cpOrderNoKey, cpOrderNo);
        }
        String channel = com.vivo.unionsdk.channel.ChannelInfoManager.getInstance().getChannelParams();
        String channelKey = EncodedStringDecoder.decodeString(new byte[]{}, 108);
        params.put(channelKey, channel);
        String versionKey = StringDecoder.decode(new byte[]{}, 94);
        String versionValue = EncodedStringDecoder.decodeString(new byte[]{}, 133);
        params.put(versionKey, versionValue);

        // Copies the message and the integer code into a DataResponse, each only when its key is
        // present. A null JSON yields null, which the callback below treats as failure.
        final DataParser parser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject json) throws JSONException {
                if (json != null) {
                    DataResponse response = new DataResponse();

                    if (json.has(StringDecoder.decode(new byte[]{}, 63))) {
                        String msg = json.getString(EncodedStringDecoder.decodeString(new byte[]{}, 39));
                        response.setMessage(msg);
                    }

                    if (json.has(EncodedStringDecoder.decodeString(new byte[]{}, 86))) {
                        int resp = json.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 61));
                        response.setCode(resp);
                    }
                    return response;
                } else {
                    return null;
                }
            }
        };

        final DataLoadCallback callback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                reportStatus(context, false, error.getMessage());
            }

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // Success needs a non-null response whose code is exactly 200. In that case the
                // channel params are sent where reportStatus expects an error code.
                if (response != null && response.getCode() == 200) {
                    reportStatus(context, true, ChannelInfoManager.getInstance().getChannelParams());
                } else {
                    // On any other code, the response's data is cast to String and reported. When
                    // the response is null, an empty string is used instead.
                    reportStatus(context, false, response != null ? (String) response.getData() : "");
                }
            }
        };

        DataLoader.load(ResourceUtil.reportUrl, params, callback, parser);

    }

}
