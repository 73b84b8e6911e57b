/*
 * Builds request query strings and parameter maps. replacePlaceholders and appendUrlParam call
 * each other: a value that splits on a decoded separator has its first part appended, and the rest
 * is parsed by parseQuery into a map that replacePlaceholders appends in turn. putDeviceInfo fills
 * a map with device, app and SDK attributes read from AdManager2, DeviceInfo, SdkConfig,
 * ConfigManager and PackageUtil, and adds the context-dependent ones only when a context is
 * available. checkDeviceState turns privacy, permission and StorageUtil state into a numeric code,
 * and it clears StorageUtil.stateChanged when it reports state 5 or 6.
 */
package com.vivo.mobilead.network;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.SdkConfig;
import com.vivo.mobilead.util.StorageUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {

    /**
     * Starts as an empty array and is handed out by getNames. It is meant for use as the key list
     * of filterKeys.
     */
    private static String[] names = new String[]{};

    /**
     * Appends every entry with a non-null key through appendUrlParam, so a value that holds a
     * nested query triggers recursion back into this method. Because parseQuery builds a HashMap,
     * nested pairs are appended in no fixed order. A null url or map returns the url unchanged.
     */
    public static String replacePlaceholders(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                url = appendUrlParam(url, key, value);
            }
        }

        // When the built url already contains the decoded marker it is returned as is. Otherwise
        // the first match of a decoded regular expression is replaced, since replaceFirst treats
        // its first argument as a regex.
        if (url.contains(EncodedStringDecoder.decodeString(new byte[]{}, 1))) {
            return url;
        } else {
            url = url.replaceFirst(EncodedStringDecoder.decodeString(new byte[]{}, 204), StringDecoder.decodeString(new byte[]{}, 94));
            return url;
        }
    }

    /**
     * Joins url, a decoded separator, the key, a second decoded separator and the value. If
     * encoding throws, the stack trace is printed and the unencoded key or value is used instead,
     * so a failure never drops the pair.
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        } else {
            String encodedKey = key;

            try {
                encodedKey = URLEncoder.encode(key, EncodedStringDecoder.decodeString(new byte[]{}, 141));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null value skips encoding and goes straight into the concatenation.
            if (value != null) {
                try {
                    value = URLEncoder.encode(value, StringDecoder.decodeString(new byte[]{}, 244));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return url + EncodedStringDecoder.decodeString(new byte[]{}, 245) + encodedKey + EncodedStringDecoder.decodeString(new byte[]{}, 167) + value;
        }
    }

    /**
     * Always returns a non-null map, and a null or blank query gives an empty one. Each regex
     * match stores group 1 as the key and group 2 as the value, so a later duplicate key
     * overwrites an earlier one.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap();
        if (query != null && query.trim().length() > 0) {
            Pattern p = Pattern.compile(StringDecoder.decodeString(new byte[]{}, 87));

            Matcher m;
            // The loop body is empty because the update clause does the work: it stores the groups
            // of each match before find() looks for the next.
            for (m = p.matcher(query); m.find(); params.put(m.group(1), m.group(2))) {
                ;
            }
        }

        return params;
    }

    /**
     * An empty or null key leaves the url untouched. A null or blank value is never split and goes
     * to appendEncodedParam as it is.
     */
    public static String appendUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        } else {
            String[] parts = null;
            if (value != null && value.trim().length() > 0) {
                // String.split takes a regex and drops trailing empty strings, so a value that
                // ends in the separator yields one part and is appended whole.
                parts = value.split(EncodedStringDecoder.decodeString(new byte[]{}, 16));
            }

            if (parts != null && parts.length > 1) {
                String newUrl = appendEncodedParam(url, key, parts[0]);
                // The remainder starts one character past the first part, so the separator is
                // taken to be a single character. For a value of "abc", the separator, then a
                // tail, parts[0] is "abc" (length 3) and substring(4) is the tail.
                Map<String, String> params = parseQuery(value.substring(parts[0].length() + 1));
                return replacePlaceholders(newUrl, params);
            } else {
                return appendEncodedParam(url, key, value);
            }
        }
    }

    /**
     * All puts share one try block, so an exception stops the remaining puts but keeps the entries
     * already added. Some values go through urlEncode, while others such as the product name,
     * density, user agent and ROM version are stored raw.
     */
    public static void putDeviceInfo(Map<String, String> params) {
        if (params != null) {
            try {
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 175), urlEncode(Build.VERSION.RELEASE));
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 25), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
                params.put(StringDecoder.decodeString(new byte[]{}, 232), urlEncode(String.valueOf(Build.MANUFACTURER)));
                params.put(StringDecoder.decodeString(new byte[]{}, 201), urlEncode(String.valueOf(System.currentTimeMillis())));
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 107), SystemUtils.getProductName());

                Context context;
                // Screen, locale, network, battery, carrier and app-id entries, and the
                // device-state code, are added only when AdManager2 holds a context.
                // checkDeviceState relies on that context being non-null.
                if ((context = AdManager2.getInstance().getContext()) != null) {
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 193), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                    params.put(StringDecoder.decodeString(new byte[]{}, 228), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 176), urlEncode(DeviceInfo.getInstance(context).getModel()));
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 246), String.valueOf(DeviceInfo.getInstance(context).getDensity()));
                    params.put(StringDecoder.decodeString(new byte[]{}, 32), String.valueOf(DeviceInfo.getInstance(context).getDensityDpi()));
                    String networkState = urlEncode(String.valueOf(NetworkUtils.getNetworkState(AdManager2.getInstance().getContext())));
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 69), networkState);
                    params.put(StringDecoder.decodeString(new byte[]{}, 158), urlEncode(DeviceInfo.getInstance(context).getLanguage()));
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 90), SdkConfig.getInstance().getAppVersion());

                    String aid;
                    if (!TextUtils.isEmpty(aid = DeviceInfo.getInstance(context).getAid())) {
                        params.put(StringDecoder.decodeString(new byte[]{}, 91), urlEncode(aid));
                    }

                    String pkgName;
                    if (!TextUtils.isEmpty(pkgName = SdkConfig.getInstance().getPkgName())) {
                        params.put(StringDecoder.decodeString(new byte[]{}, 50), urlEncode(pkgName));
                    }

                    params.put(StringDecoder.decodeString(new byte[]{}, 240), DeviceInfo.getInstance(context).getUserAgent());
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 101), String.valueOf(DeviceInfo.getInstance(context).getBatteryLevel()));
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 28), String.valueOf(DeviceInfo.getInstance(context).getCarrierType()));
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 200), DeviceInfo.getInstance(context).getRomVersion());
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 218), String.valueOf(checkDeviceState(context)));
                }

                // These fixed values are written on every call, whether or not a context exists.
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 216), String.valueOf(6244));

                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 76), StringDecoder.decodeString(new byte[]{}, 191));

                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 213), String.valueOf(3));

                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 9), StringDecoder.decodeString(new byte[]{}, 96));

                params.put(StringDecoder.decodeString(new byte[]{}, 255), urlEncode(String.valueOf(AdManager2.getInstance().getInitTime())));

                // Without a context the device id starts empty, which forces the fallback below.
                String deviceId = context != null ? SdkConfig.getInstance().getDeviceId() : "";
                // An empty id, or one equal to the decoded sentinel, is replaced by
                // ConfigManager's cached id. The permission flag is recorded only on this fallback
                // path and only when a context exists.
                if (TextUtils.isEmpty(deviceId) || EncodedStringDecoder.decodeString(new byte[]{}, 46).equals(deviceId)) {
                    deviceId = ConfigManager.getInstance().getCachedDeviceId();
                    if (context != null) {
                        boolean hasPermission = false;
                        // From API 23, checkSelfPermission is used. Older releases check the
                        // permission against this process's pid and uid, and both results are
                        // compared with 0, the value of PERMISSION_GRANTED.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (context.checkSelfPermission(EncodedStringDecoder.decodeString(new byte[]{}, 219)) == 0) {
                                hasPermission = true;
                            }
                        } else if (context.checkPermission(EncodedStringDecoder.decodeString(new byte[]{}, 163), Process.myPid(), Process.myUid()) == 0) {
                            hasPermission = true;
                        }

                        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 221), String.valueOf(hasPermission ? 1 : 0));
                    }
                }

                // The cached id may be null. urlEncode then catches the exception thrown by
                // URLEncoder and passes the null through.
                params.put(StringDecoder.decodeString(new byte[]{}, 55), urlEncode(deviceId));
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 130), urlEncode(SdkConfig.getInstance().getAndroidId()));

                // An install time of 0 is omitted.
                if (PackageUtil.getInstallTime() != 0L) {
                    params.put(StringDecoder.decodeString(new byte[]{}, 194), String.valueOf(PackageUtil.getInstallTime()));
                }

                String uuid;
                if (!TextUtils.isEmpty(uuid = SdkConfig.getInstance().getUuid())) {
                    params.put(StringDecoder.decodeString(new byte[]{}, 199), uuid);
                }

                String IMEI;
                if (!TextUtils.isEmpty(IMEI = SdkConfig.getInstance().getImei())) {
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 248), urlEncode(IMEI));
                    if (context != null) {
                        // The IMEI type is sent only alongside a non-empty IMEI and a context.
                        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 96), String.valueOf(DeviceInfo.getInstance(context).getImeiType()));
                    }
                }

                // This key uses the same decoded string as the sentinel compared with the device
                // id above.
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 46), SdkConfig.getInstance().getSdkChannel());
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 133), SdkConfig.getInstance().getAppId());
                params.put(StringDecoder.decodeString(new byte[]{}, 222), SdkConfig.getInstance().getMediaId());
                params.put(StringDecoder.decodeString(new byte[]{}, 211), String.valueOf(SdkConfig.getInstance().getMediaType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the input unchanged when encoding throws, including for a null input.
     */
    private static String urlEncode(String data) {
        String result;
        try {
            result = URLEncoder.encode(data, StringDecoder.decodeString(new byte[]{}, 182));
        } catch (Exception e) {
            result = data;
        }
        return result;
    }

    /**
     * Returns a new map, never null, that holds only the listed names present in needFilter. A key
     * mapped to null is still copied because containsKey is used. Null or empty inputs give an
     * empty map, and a duplicate name just rewrites the same entry.
     */
    public static Map<String, String> filterKeys(Map<String, String> needFilter, String[] names) {
        Map<String, String> filtered = new HashMap();
        if (needFilter != null && !needFilter.isEmpty() && names != null && names.length > 0) {
            String[] keys = names;
            int length = names.length;

            for (int index = 0; index < length; ++index) {
                String key = keys[index];
                if (needFilter.containsKey(key)) {
                    filtered.put(key, needFilter.get(key));
                }
            }
        }

        return filtered;
    }

    /**
     * Returns the shared static array itself, so changing an element affects every later caller.
     */
    public static String[] getNames() {
        return names;
    }

    /**
     * Runs the checks in order and returns the code of the first one that applies.
     */
    private static int checkDeviceState(Context context) {
        // Code 0: privacy mode is on and storage access is not allowed.
        if (SdkConfig.getInstance().isPrivacyEnabled() && !SdkConfig.getInstance().isStorageAccessAllowed()) {
            LogUtil.log(StringDecoder.decodeString(new byte[]{}, 37), StringDecoder.decodeString(new byte[]{}, 51));
            return 0;
        }

        // Code 1 applies only from API 23, when neither decoded permission is granted. Older
        // releases skip this check.
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(StringDecoder.decodeString(new byte[]{}, 52)) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoder.decodeString(new byte[]{}, 7)) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.log(EncodedStringDecoder.decodeString(new byte[]{}, 117), StringDecoder.decodeString(new byte[]{}, 240));
            return 1;
        }

        if (StorageUtil.isStorageBusy(context)) {
            LogUtil.log(EncodedStringDecoder.decodeString(new byte[]{}, 4), EncodedStringDecoder.decodeString(new byte[]{}, 77));
            return 2;
        }

        if (StorageUtil.getAvailablePath(context).isEmpty()) {
            LogUtil.log(StringDecoder.decodeString(new byte[]{}, 56), StringDecoder.decodeString(new byte[]{}, 196));
            return 3;
        }
        // From here the result comes from StorageUtil.storageState. State 4 is returned directly.
        if (StorageUtil.storageState == 4) {
            LogUtil.log(EncodedStringDecoder.decodeString(new byte[]{}, 213), StringDecoder.decodeString(new byte[]{}, 77));
            return 4;
        }

        // Because && binds tighter than ||, this returns 7 for any state other than 5 or 6, and
        // also for 5 or 6 when stateChanged is not set.
        if (StorageUtil.storageState != 5 && StorageUtil.storageState != 6 || !StorageUtil.stateChanged) {
            LogUtil.log(StringDecoder.decodeString(new byte[]{}, 254), EncodedStringDecoder.decodeString(new byte[]{}, 248));
            return 7;
        }

        // Clearing the flag means a 5 or 6 is reported once per change. For example, with state 5
        // and stateChanged true, the first call returns 5 and the next returns 7 until StorageUtil
        // sets the flag again.
        StorageUtil.stateChanged = false;

        if (StorageUtil.storageState == 5) {
            LogUtil.log(StringDecoder.decodeString(new byte[]{}, 146), EncodedStringDecoder.decodeString(new byte[]{}, 79));
        } else {
            LogUtil.log(StringDecoder.decodeString(new byte[]{}, 146), StringDecoder.decodeString(new byte[]{}, 200));
        }

        return StorageUtil.storageState;
    }
}
