/*
 * Wraps the Umeng analytics and crash SDKs. init configures them once per process, and the report
 * and page methods build a parameter map and hand it to sendEvent, which forwards it to
 * MobclickAgent. buildEventParams adds timing fields on top of buildCommonParams, and sendEvent
 * merges any non-null map into buildEventMap's platform, channel and region fields. startTime is
 * set by init and read by buildEventParams, so events reported before init measure elapsed time
 * from zero.
 */
package stats.event;

import app.util.DeviceUtils;
import app.util.Logger;
import app.notify.registry.ServiceLocator;
import app.report2.SdkManager;
import app.report2.StatsReporter;
import app.crash.callback.CrashClientImpl;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecoder.TextDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 事件统计封装类
 */
public class EventStats {
    public static final String logTag = TextDecoder.decode(new byte[]{}, 104);
    /**
     * Starts empty and is refreshed by onPageEvent when its matching page is reported.
     */
    private static String sessionId = "";
    /**
     * Wall-clock millis recorded by init; buildEventParams subtracts it to get the time since
     * init.
     */
    private static long startTime;
    /**
     * Set before any SDK call, so a second init returns at once even if the first one threw
     * partway through.
     */
    private static boolean initialized;

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        //初始化统计
        UMGameAgent.init(context);
        String appkey = DeviceUtils.getMetaDataString(context, TextDecoder.decode(new byte[]{}, 103));
        String push_secret = DeviceUtils.getMetaDataString(context, TextDecoder.decode(new byte[]{}, 194));
        String channel = Utils.getUmengChannel();
        UMConfigure.enableImeiCollection(false);
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 64) + channel);
        UMConfigure.init(context, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, push_secret);
        //判断是否开启Log
        boolean sentLog = Utils.getLogSwitch() == 1;
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 37) + sentLog);
        // Only a switch value of exactly 1 turns SDK logging on; any other value leaves it off.
        UMConfigure.setLogEnabled(sentLog);
        UMConfigure.setProcessEvent(true);
        //使用手动页面统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        //初始化crashsdk
        initCrashReporter();
    }

    /**
     * Always writes to Logcat, but the remote post happens only when ServiceLocator.reportSender
     * is set.
     */
    public static void reportLog(String msg) {
        Log.d(TextDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 2) + msg);
        if (ServiceLocator.reportSender != null) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put(StringDecoder.decode(new byte[]{}, 152), msg);
            eventMap.put(StringDecoder.decode(new byte[]{}, 180), TextDecoder.decode(new byte[]{}, 65));
            ServiceLocator.reportSender.post(StringDecoder.decode(new byte[]{}, 143), eventMap);
        }
    }

    /**
     * Caller entries are copied over the generated timing fields, so a caller key equal to a
     * generated one replaces its value; a null paramMap sends only the generated fields.
     */
    public static void reportEvent(String event, Map<String, Object> paramMap) {
        HashMap<String, Object> map = buildEventParams(event, 0);
        if (paramMap != null) {
            map.putAll(paramMap);
        }
        sendEvent(event, map);
    }

    /**
     * A time of 0 means no duration was given, and buildEventParams then falls back to the seconds
     * since StatsReporter's start time.
     */
    public static void reportEventWithTime(String event, int time) {
        HashMap<String, Object> map = buildEventParams(event, time);
        sendEvent(event, map);
    }

    /**
     * 构造事件统计数据
     */
    private static HashMap<String, Object> buildEventParams(String event, int time) {
        HashMap<String, Object> map = buildCommonParams(null);
        //初始化至今的毫秒数，不小于0
        int needTime = (int) (System.currentTimeMillis() - startTime);
        map.put(TextDecoder.decode(new byte[]{}, 206), needTime < 0 ? 0 : needTime);
        //未传入时长时按秒计算，最大取40
        int stayTime = time;
        // Zero means the caller gave no duration, so the seconds since
        // StatsReporter.getStartTime() are used: 25000 ms elapsed gives 25.
        if (stayTime == 0) {
            stayTime = (int) ((System.currentTimeMillis() - StatsReporter.getStartTime()) / 1000);
        }
        // Durations above 40 are capped: 55 is stored as 40, both as a number and as a string,
        // plus one extra marker entry. A value of 40 or less is stored as it is under a different
        // key pair.
        if (stayTime > 40) {
            map.put(StringDecoder.decode(new byte[]{}, 143), 40);
            map.put(TextDecoder.decode(new byte[]{}, 12), 40 + "");
            map.put(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 144));
        } else {
            map.put(TextDecoder.decode(new byte[]{}, 91), stayTime);
            map.put(StringDecoder.decode(new byte[]{}, 11), stayTime + "");
        }
        return map;
    }

    /**
     * 构造公共统计数据
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> other) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(TextDecoder.decode(new byte[]{}, 18), Utils.getPlatform());
        // Channel and ad channel are added only when non-empty, so the key is left out rather than
        // sent blank.
        if (!TextUtils.isEmpty(Utils.getChannel())) {
            map.put(TextDecoder.decode(new byte[]{}, 219), Utils.getChannel());
        }
        if (!TextUtils.isEmpty(Utils.getAdChannel())) {
            map.put(StringDecoder.decode(new byte[]{}, 40), Utils.getAdChannel());
        }
        map.put(TextDecoder.decode(new byte[]{}, 180), Utils.getRegion());
        //获取其他自定义数值
        if (other != null) {
            Set<String> set = other.keySet();
            for (String key : set) {
                map.put(key, other.get(key));
            }
        }
        return map;
    }


    /**
     * 构造统计数据
     */
    public static HashMap<String, Object> buildEventMap(Map<String, Object> other) {
        // Same shape as buildCommonParams but takes Object values; sendEvent wraps every non-null
        // map with it, so the caller's entries are applied on top of platform, channel and region.
        HashMap<String, Object> map = new HashMap<>();
        map.put(TextDecoder.decode(new byte[]{}, 73), Utils.getPlatform());
        if (!TextUtils.isEmpty(Utils.getChannel())) {
            map.put(TextDecoder.decode(new byte[]{}, 109), Utils.getChannel());
        }
        if (!TextUtils.isEmpty(Utils.getAdChannel())) {
            map.put(StringDecoder.decode(new byte[]{}, 93), Utils.getAdChannel());
        }
        map.put(TextDecoder.decode(new byte[]{}, 196), Utils.getRegion());
        //获取其他自定义数值
        if (other != null) {
            Set<String> set = other.keySet();
            for (String key : set) {
                map.put(key, other.get(key));
            }
        }
        return map;
    }

    /**
     * 初始化崩溃收集SDK
     */
    private static void initCrashReporter() {
        // Catching Throwable covers a missing class or method as well as anything the invoked
        // method throws, so init still returns normally when crash reporting cannot start.
        try {
            CrashClientImpl client = new CrashClientImpl();
            // Loads the class by name and calls its static method that takes an ICrashClient,
            // passing the new client; the receiver is null because the method is static.
            Class<?> clazz = Class.forName(TextDecoder.decode(new byte[]{}, 190));
            Method method = clazz.getMethod(TextDecoder.decode(new byte[]{}, 64), ICrashClient.class);
            method.invoke(null, client);
            Logger.logInfo(TextDecoder.decode(new byte[]{}, 56), TextDecoder.decode(new byte[]{}, 193));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.logInfo(TextDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 32) + throwable);
        }
    }

    /**
     * 提交普通事件
     */
    public static void sendEvent(String event, Map<String, Object> map) {
        Log.i(TextDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 171) + event + TextDecoder.decode(new byte[]{}, 46) + map);
        Context context = SdkManager.sharedInstance().getContext();
        // Without a context from SdkManager, the event is only logged to Logcat and never sent.
        if (context != null) {
            // A null map sends a bare event with no parameters; otherwise the common fields are
            // added through buildEventMap.
            if (map != null) {
                MobclickAgent.onEventObject(context, event, buildEventMap(map));
            } else {
                MobclickAgent.onEvent(context, event);
            }
        }
    }

    /**
     * 页面停留统计
     */
    public static void onPageEvent(String page) {
        // Only one page name refreshes sessionId from Utils. Every page then follows the same
        // timing path as reportEvent, with no extra parameters.
        if (TextDecoder.decode(new byte[]{}, 69).equals(page)) {
            sessionId = Utils.getSessionId();
        }
        HashMap<String, Object> map = buildEventParams(page, 0);
        sendEvent(page, map);
    }

    /**
     * 过滤非法字符
     */
    public static String filterValidChars(String in) {
        try {
            Pattern pattern = Pattern.compile(TextDecoder.decode(new byte[]{98, 65, 48, 103, 87, 104, 115, 50, 98, 70, 120, 120, 83, 66, 100, 76, 90, 106, 111, 85, 83, 71, 77, 43, 70, 65, 61, 61, 10}, 55));
            StringBuilder sb = new StringBuilder();
            // Each character is tested on its own, so the pattern has to match a single character;
            // characters that don't match are dropped.
            for (char c : in.toCharArray()) {
                if (pattern.matcher(String.valueOf(c)).matches()) {
                    sb.append(c);
                }
            }
            return sb.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.d(TextDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 249) + throwable);
            return in;
        }
    }
}
