/*
 * Moves session and device data between the WebView CookieManager and the SDK. syncWebCookies
 * reads a trusted URL's cookies and extracts a user name and openid. It then writes back a signed
 * map of device and account values built by buildCookieParams. reportWebInfo adds OS, package,
 * project, channel, pay-mode and device-type values and writes them on a fixed URL.
 * parseAccountCookie and parseOrderCookie read named cookies through parseCookies into AccountInfo
 * and PluginEntry objects. Every write goes through setCookies, one cookie per map entry.
 */
package com.vivo.unionsdk.web;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.DeviceIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.AccountInfo;
import com.vivo.unionsdk.u.TrustedUrlChecker;
import com.vivo.unionsdk.u.ParamSigner;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理cookie会话操作：获取和设置cookies
 */
public class CookieUtils {
    /**
     * 直接通过CookieManager获取Cookie
     */
    public static boolean syncWebCookies(Context context, String url) {
        if (context == null) {
            return false;
        }

        // Untrusted URLs are rejected before any cookie is read, so nothing is written for them.
        if (!TrustedUrlChecker.isTrustedUrl(url)) {
            return false;
        }

        String cookieStr = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookieStr)) {
            return false;
        }

        String userName = "";
        String openid = "";
        // The cookie header is split into entries, and each entry into a name and a value. An
        // entry whose split does not give exactly two parts is skipped.
        String[] cookies = cookieStr.split(EncodedStringDecoder.decodeString(new byte[]{}, 172));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] nameValue = cookie.split(EncodedStringDecoder.decodeString(new byte[]{}, 84));
                if (nameValue.length != 2) {
                    continue;
                }

                // Names are trimmed but values are not. If a name appears twice, the later entry
                // overwrites the earlier one.
                if (TextUtils.equals(nameValue[0].trim(), EncodedStringDecoder.decodeString(new byte[]{}, 71))) {
                    userName = nameValue[1];
                } else if (TextUtils.equals(nameValue[0].trim(), StringDecoder.decode(new byte[]{}, 62))) {
                    openid = nameValue[1];
                }
            }
        }

        // A URL containing the checked substring is swapped for a fixed URL, so the signed cookies
        // land there instead of on the page's own URL.
        if (url.contains(StringDecoder.decode(new byte[]{}, 147))) {
            url = StringDecoder.decode(new byte[]{}, 98);
        }
        setCookies(url, buildCookieParams(context, openid, userName));
        // Returns true whenever the header was non-empty, even if neither cookie was found. A
        // missing user name or openid stays "" before encoding.
        return true;
    }

    public static void reportWebInfo(Context context, String url) {
        if (context == null) {
            return;
        }

        if (!TrustedUrlChecker.isTrustedUrl(url)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        boolean synced = syncWebCookies(context, url);
        // If the sync succeeded, it has already written the signed parameters, so params stays the
        // empty map and only the fields below are written. Otherwise the signed parameters are
        // rebuilt with null account values and written together with them.
        if (!synced)
            params = buildCookieParams(context, null, null);
        String key = StringDecoder.decode(new byte[]{}, 114);
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(key, osVersion);
        key = StringDecoder.decode(new byte[]{}, 153);
        String version = Build.VERSION.RELEASE;
        params.put(key, version);

        String pkg = context.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 131), pkg);

        // The project id is added only when the URL contains the marker and its query map holds
        // the checked key.
        if (!TextUtils.isEmpty(url) && url.contains(EncodedStringDecoder.decodeString(new byte[]{}, 220))) {
            Map<String, String> queryMap = UrlHelpers.getUriQueryMap(url);
            if (queryMap != null && queryMap.containsKey(EncodedStringDecoder.decodeString(new byte[]{}, 254))) {
                String projectId = queryMap.get(EncodedStringDecoder.decodeString(new byte[]{}, 187));
                key = StringDecoder.decode(new byte[]{}, 196);
                params.put(key, projectId);
            }
        }

        key = StringDecoder.decode(new byte[]{}, 164);
        // The pay mode is always written as "0".
        String payMode = String.valueOf(0);
        params.put(key, payMode);
        key = EncodedStringDecoder.decodeString(new byte[]{}, 144);
        String vercode = Helpers.formatPackageVersion(context);
        params.put(key, vercode);
        key = EncodedStringDecoder.decodeString(new byte[]{}, 0);
        String channelParams = ChannelInfoManager.getInstance().getChannelParams();
        params.put(key, channelParams);
        key = StringDecoder.decode(new byte[]{}, 173);
        String vivoAndroid;
        // One of two fixed values is picked, depending on Helpers.isVivoMobile.
        if (Helpers.isVivoMobile()) {
            vivoAndroid = StringDecoder.decode(new byte[]{}, 45);
        } else {
            vivoAndroid = EncodedStringDecoder.decodeString(new byte[]{}, 205);
        }
        params.put(key, vivoAndroid);
        params.put(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 80));
        // Everything is written on one fixed URL, not on the URL that was passed in.
        setCookies(EncodedStringDecoder.decodeString(new byte[]{}, 117), params);
    }

    public static AccountInfo parseAccountCookie(String url) {
        // A cookie that is absent yields a null field in the AccountInfo.
        Map<String, String> cookieMap = parseCookies(url);
        String openId = cookieMap.get(EncodedStringDecoder.decodeString(new byte[]{}, 8));
        String token = cookieMap.get(EncodedStringDecoder.decodeString(new byte[]{}, 50));
        String userName = cookieMap.get(EncodedStringDecoder.decodeString(new byte[]{}, 180));
        return new AccountInfo(openId, token, userName);
    }

    public static PluginEntry parseOrderCookie(String callerUrl) {
        Map<String, String> cookieMap = parseCookies(callerUrl);
        String callerOrderNumber = cookieMap.get(StringDecoder.decode(new byte[]{}, 237));
        String suid = cookieMap.get(StringDecoder.decode(new byte[]{}, 155));
        String vid = cookieMap.get(StringDecoder.decode(new byte[]{}, 231));
        String productDesc = cookieMap.get(StringDecoder.decode(new byte[]{}, 254));
        String senderPkg = cookieMap.get(StringDecoder.decode(new byte[]{}, 9));

        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 27) + vid + EncodedStringDecoder.decodeString(new byte[]{}, 36) + suid + StringDecoder.decode(new byte[]{}, 44) + productDesc + StringDecoder.decode(new byte[]{}, 19) + callerOrderNumber);

        PluginEntry entry = new PluginEntry();
        entry.setProductDesc(productDesc);
        entry.setVid(vid);
        entry.setSuid(suid);
        entry.setCallerOrderNumber(callerOrderNumber);
        // The sender package is stored only when it differs from vid. If both are null,
        // TextUtils.equals treats them as equal, so it is not set.
        if (!TextUtils.equals(senderPkg, vid)) {
            entry.setSenderPkg(senderPkg);
        }
        return entry;
    }

    /**
     * Returns an empty map, not null, when there are no cookies, so callers can call get directly.
     * Duplicate names keep the last value, and entries that do not split into exactly two parts
     * are dropped.
     */
    private static Map<String, String> parseCookies(String url) {
        String cookiesStr = CookieManager.getInstance().getCookie(url);

        Map<String, String> maps = new HashMap<>();
        if (TextUtils.isEmpty(cookiesStr)) return maps;

        String[] cookies = cookiesStr.split(EncodedStringDecoder.decodeString(new byte[]{}, 171));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] pairs = cookie.split(EncodedStringDecoder.decodeString(new byte[]{}, 82));
                if (pairs.length == 2) {
                    String key = pairs[0].trim();
                    String value = pairs[1];
                    maps.put(key, value);
                }
            }
        }
        return maps;
    }

    /**
     * Collects device ids, product name, user name, openid and a refresh time, each passed through
     * ResourceUtil.encodeValue. Only then does it compute the signature over the whole map. The
     * signature must be added last so it covers every other entry; the signature key itself is not
     * part of what is signed.
     */
    private static HashMap<String, String> buildCookieParams(Context context, String openid, String userName) {
        HashMap<String, String> params = new HashMap<>();

        putDeviceIds(params, context);
        String productName = Device.getProductName();
        String productKey = StringDecoder.decode(new byte[]{}, 15);
        productName = ResourceUtil.encodeValue(productName);
        params.put(productKey, productName);

        String userNameKey = StringDecoder.decode(new byte[]{}, 104);
        userName = ResourceUtil.encodeValue(userName);
        params.put(userNameKey, userName);
        String openidKey = StringDecoder.decode(new byte[]{}, 129);
        openid = ResourceUtil.encodeValue(openid);
        params.put(openidKey, openid);


        String refreshTimeKey = StringDecoder.decode(new byte[]{}, 84);
        // elapsedRealtime counts milliseconds since boot, so the value changes on every call and
        // differs from wall-clock time.
        String refreshTime = ResourceUtil.encodeValue(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(refreshTimeKey, refreshTime);
        String signKey = EncodedStringDecoder.decodeString(new byte[]{}, 116);
        String sign = ParamSigner.sign(context, params);
        params.put(signKey, sign);
        return params;
    }

    private static void putDeviceIds(HashMap<String, String> params, Context context) {
        // From Android P on, id fields are always present. The oaid is real only when the id info
        // is a DeviceIdInfo; otherwise it is written as an empty string. When there is no id info
        // at all, both fields are written as empty strings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            IdInfo info = Device.getDeviceAvalidIds(context);

            if (info != null) {

                if (info instanceof DeviceIdInfo) {
                    String oaid = ((DeviceIdInfo) info).getOaid();
                    oaid = ResourceUtil.encodeValue(oaid);
                    params.put(StringDecoder.decode(new byte[]{}, 160), oaid);
                } else {
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 101), "");
                }

                String vaid = info.getVaid();
                vaid = ResourceUtil.encodeValue(vaid);
                params.put(EncodedStringDecoder.decodeString(new byte[]{}, 64), vaid);

            } else {
                params.put(StringDecoder.decode(new byte[]{}, 241), "");
                params.put(StringDecoder.decode(new byte[]{}, 114), "");
            }
        }
        // The IMEI is added only when there is a context, the stored preference flag is true, and
        // the device runs below Android Q.
        if (context == null || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 187), false)
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }

        String imei = ResourceUtil.encodeValue(Device.getImei(context));
        params.put(StringDecoder.decode(new byte[]{}, 12), imei);
    }

    /**
     * Does nothing for a null URL, a null map or an empty map. Otherwise it enables cookie
     * acceptance first and then sets one cookie per entry, as key, separator, value and suffix.
     */
    private static void setCookies(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return;
        }
        if (params.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            cookieManager.setCookie(url, key + StringDecoder.decode(new byte[]{}, 192) + value + EncodedStringDecoder.decodeString(new byte[]{}, 42));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, removal runs without a callback, and flush persists the cleared store.
        // Older versions fall back to removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Returns CookieManager's raw cookie header for the URL, unparsed.
     */
    public static String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String webCookies = cookieManager.getCookie(url);

        return webCookies;
    }
}
