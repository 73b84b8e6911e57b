/*
 * Checks over HTTP whether the current network answers a probe URL in a way that signals a login
 * is needed, and caches that answer per network. Two lazily built instances (types 1 and 2) each
 * keep a probe state, a lock and the id of the network last probed. refreshAsync marks the
 * instance running and calls checkPortal, which builds the probe URL if needed and picks whether
 * to probe. runProbe then loops over openConnection and readResponse, following redirects through
 * handleRedirect and RedirectException. The result and the current network id are stored under the
 * lock, and threads waiting in isAuthenticated are woken.
 */
package com.vivo.ic.dm.portal;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 网络连通性检测器，通过 HTTP 请求探测当前网络的状态。
 */
public class NetworkPortalChecker {
    /**
     * Probe states. STATE_UNKNOWN and STATE_IDLE share the value 0, so ensureChecked treats a
     * never-probed instance as idle. STATE_SUCCEEDED means the last runProbe returned true, and
     * STATE_FAILED means it returned false.
     */
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEEDED = 3;

    /** 初始状态，未检测 */
    public static final int STATE_IDLE = 0;

    /** 最大允许的重定向次数，超过以后不再跟随重定向 */
    public static final int MAX_REDIRECTS = 7;

    /** HTTP 连接/读取超时时间（单位：毫秒） */
    private static final int TIMEOUT_MS = 0x1770;

    /** 超时后的最大尝试次数 */
    private static final int MAX_ATTEMPTS = 3;

    /** SIM 运营商代码最多读取的字符数 */
    private static final int MAX_HOPS = 6;

    /** 主实例 */
    private static NetworkPortalChecker sInstance;

    /** 副实例 */
    private static NetworkPortalChecker sSecondaryInstance;

    /** 用于匹配响应体的正则列表 */
    private static final String[] PORTAL_PATTERNS = {};

    public static final String CONFIG_KEY = EncodedStringDecoder.decodeString(new byte[]{}, 154);

    private static final String PRIVATE_STRING = StringDecoder.decodeString(new byte[]{}, 202);

    private static final String TAG = EncodedStringDecoder.decodeString(new byte[]{}, 222);

    /** 同步锁对象，用于等待异步检测结果 */
    private final Object lock = new Object();

    /** 实例类型：1=主实例，2=副实例 */
    private int type;

    /** 检测使用的URL，null 表示尚未初始化 */
    public String portalUrl = null;

    /** 当前检测状态，使用 volatile 保证多线程可见性 */
    private volatile int state = STATE_UNKNOWN;

    /** 上一次检测时的网络标识 */
    private String lastNetworkId = null;

    /**
     * 判断最近一次检测是否成功；网络标识变化或上次未失败时会重新检测并最多等待 5 秒。
     *
     * @return true=检测结果为成功
     */
    public boolean isAuthenticated(Context context) {
        // Without an initialised DownloadManager no probe is started and the answer is false.
        if(DownloadManager.getInstance().isInit()){
            String networkId = getNetworkId(context);
            // A new probe starts when nothing was probed yet, when the network id changed
            // (including a change to or from null), or when the last result was anything but
            // failed. Only a failed result on the same network is reused as it is.
            if (lastNetworkId == null
                    || !lastNetworkId.equals(networkId)
                    || state != STATE_FAILED) {
                // Off the main thread refreshAsync runs the probe inline, so state is already
                // final here. On the main thread it only posts the task, and the wait below does
                // the blocking. If a probe is already running, no new one starts and this call
                // waits for that one.
                refreshAsync(context);
                // State is tested while holding the same lock the probe task holds when it stores
                // its result and calls notifyAll, so a result published between the test and the
                // wait cannot be missed.
                synchronized (lock) {
                    if (NetworkPortalChecker.getState(NetworkPortalChecker.this) != NetworkPortalChecker.STATE_FAILED && NetworkPortalChecker.getState(NetworkPortalChecker.this) != NetworkPortalChecker.STATE_SUCCEEDED) {
                        try {
                            // Waits at most 5000 ms. On timeout the state may still be running,
                            // which the check below reports as false.
                            lock.wait(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // True only for STATE_SUCCEEDED, that is, when the last probe returned true.
            if (state == STATE_SUCCEEDED) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * These static accessors give the anonymous probe task in refreshAsync access to this
     * instance's private fields and methods.
     */
    public static int getType(NetworkPortalChecker networkPortalChecker) {
        return networkPortalChecker.type;
    }

    public static Object getLock(NetworkPortalChecker networkPortalChecker) {
        return networkPortalChecker.lock;
    }

    public static int getState(NetworkPortalChecker networkPortalChecker) {
        return networkPortalChecker.state;
    }

    public static String getLastNetworkId(NetworkPortalChecker networkPortalChecker) {
        return networkPortalChecker.lastNetworkId;
    }

    /**
     * Passes the instance type as checkPortal's second argument.
     */
    public static boolean probe(NetworkPortalChecker networkPortalChecker,Context context, int type) {
        return networkPortalChecker.checkPortal(context, type);
    }

    public static int setState(NetworkPortalChecker networkPortalChecker, int state) {
        networkPortalChecker.state = state;
        return state;
    }

    public static String setLastNetworkId(NetworkPortalChecker networkPortalChecker, String networkId) {
        networkPortalChecker.lastNetworkId = networkId;
        return networkId;
    }

    public static String getNetworkIdOf(NetworkPortalChecker networkPortalChecker, Context context) {
        return networkPortalChecker.getNetworkId(context);
    }

    /**
     * 获取主实例
     */
    public static NetworkPortalChecker getInstance() {
        // Created lazily on the first call with type 1. The second null check inside the class
        // lock keeps concurrent first callers from building two instances.
        if (sInstance == null) {
            synchronized (NetworkPortalChecker.class) {
                if (sInstance == null) {
                    sInstance = new NetworkPortalChecker(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取当前 SIM 卡的运营商代码（PLMN）。
     * 用作无 Wi-Fi 连接时的网络标识。
     */
    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(EncodedStringDecoder.decodeString(new byte[]{71, 51, 77, 99, 99, 104, 99, 61, 10}, 107));
            if (telManager == null) {
                return String.valueOf(0);
            }
            String simOperator = telManager.getSimOperator();
            // A null code, a code shorter than 5 characters, or a missing TelephonyManager gives
            // "0". A null context or an exception outside the digit loop gives null.
            if (simOperator != null && simOperator.length() >= 5) {
                StringBuilder builder = new StringBuilder();
                try {
                    int length = simOperator.length();
                    // At most MAX_HOPS (6) leading characters are scanned.
                    if (length > MAX_HOPS) {
                        length = MAX_HOPS;
                    }
                    // Non-digits before the first digit are skipped, and the first non-digit after
                    // a digit ends the scan. For example, "x4600a1" is cut to "x4600a" and yields
                    // "4600", while "46001" yields itself.
                    for (int i = 0; i < length; i++) {
                        if (!Character.isDigit(simOperator.charAt(i))) {
                            if (builder.length() > 0) {
                                break;
                            }
                        } else {
                            builder.append(simOperator.charAt(i));
                        }
                    }
                    return builder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return String.valueOf(0);
                }
            }
            return String.valueOf(0);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前连接的 Wi-Fi SSID。
     * 用作网络状态变化检测的标识。
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 24));
            if (connManager == null) {
                return null;
            }
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // An SSID is read only when the active network is Wi-Fi. Any other network, or none,
            // returns null, which sends getNetworkId to the SIM code.
            if (networkInfo == null || ConnectivityManager.TYPE_WIFI != networkInfo.getType()) {
                return null;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(EncodedStringDecoder.decodeString(new byte[]{}, 180));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            return wifiInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取副实例
     */
    public static NetworkPortalChecker getSecondaryInstance() {
        // Created lazily with type 2, using the same double-checked lock as getInstance.
        if (sSecondaryInstance == null) {
            synchronized (NetworkPortalChecker.class) {
                if (sSecondaryInstance == null) {
                    sSecondaryInstance = new NetworkPortalChecker(2);
                }
            }
        }
        return sSecondaryInstance;
    }

    /**
     * 获取当前网络标识：优先使用 Wi-Fi SSID，没有时使用 SIM 运营商代码。
     */
    private String getNetworkId(Context context) {
        String ssid = getWifiSsid(context);
        // A null or empty SSID falls back to the SIM code, so the id may be an SSID, a digit
        // string, "0" or null. isAuthenticated compares this value with lastNetworkId.
        return TextUtils.isEmpty(ssid) ? getSimOperatorCode(context) : ssid;
    }

    /**
     * 私有构造函数
     * @param type 实例类型：1=主实例，2=副实例
     */
    private NetworkPortalChecker(int type) {
        // The type is later passed to checkPortal, runProbe and ConnectionFactory as their int
        // argument.
        NetworkPortalChecker.this.type = type;
        // If the lookup returns anything other than the compared value, a fixed probe URL is set
        // now. Otherwise portalUrl stays null and checkPortal builds it on first use. A failed
        // lookup returns the second argument, its default.
        if (!lookupByReflection(EncodedStringDecoder.decodeString(new byte[]{}, 82), StringDecoder.decodeString(new byte[]{}, 182))
                .equals(StringDecoder.decodeString(new byte[]{}, 169))) {
            portalUrl = EncodedStringDecoder.decodeString(new byte[]{}, 133);
        }
    }

    /**
     * 确保已进行过网络检测。
     * 如果当前状态为 {@link #STATE_IDLE}（未检测），则执行一次网络检测。
     * 这是一个惰性检测方法，避免不必要的网络请求。
     */
    public void ensureChecked(Context context) {
        // Acts only before the first probe. Afterwards state is running, failed or succeeded, and
        // never returns to 0.
        if (state == STATE_IDLE) {
            refreshAsync(context);
        }
    }

    /**
     * 检测逻辑入口。
     * 先按需初始化检测URL，再检查网络接口状态，在需要时发送 HTTP 请求探测。
     *
     * @param state 实例类型
     * @return 探测结果
     */
    private boolean checkPortal(Context context, int state) {
        // Built once. A missing StringManager value stores "" rather than null, so later calls
        // never retry the lookup and always return false below. A present value is wrapped in a
        // fixed prefix and suffix.
        if (portalUrl == null) {
            String value = StringManager.getInstance().getString(StringDecoder.decodeString(new byte[]{}, 147), null);
            if (value == null) {
                portalUrl = "";
            } else {
                portalUrl = EncodedStringDecoder.decodeString(new byte[]{}, 14) + value
                        + StringDecoder.decodeString(new byte[]{}, 119);
            }
        }
        if (TextUtils.isEmpty(portalUrl)) {
            return false;
        }
        // The parameter holds the instance type, so the secondary instance (type 2, equal to
        // STATE_FAILED) probes without the network-type checks below.
        if(state == STATE_FAILED){
            return runProbe(state);
        }
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(EncodedStringDecoder.decodeString(new byte[]{}, 171));
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Other types probe only on a connected Wi-Fi network. Mobile data, a Wi-Fi network not
        // yet connected, other network types and no active network all give false.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // 移动网络下不探测
            return false;
        }
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            // 已连接 Wi-Fi，执行探测
            return runProbe(state);
        }
        return false;
    }

    /**
     * 通过反射调用静态方法按键取值，支持默认值兜底。
     *
     * @param key 键名
     * @param defaultValue 默认值
     * @return 取到的值，如果获取失败或为空则返回默认值
     */
    private static String lookupByReflection(String key, String defaultValue) {
        String value = null;
        try {
            // The class and its one-String method are looked up by name at run time and invoked
            // with a null target, so the method must be static. Any Throwable, including a missing
            // class or method, falls back to defaultValue.
            Class<?> cls = Class.forName(EncodedStringDecoder.decodeString(new byte[]{}, 11));
            value = (String) cls.getMethod(StringDecoder.decodeString(new byte[]{}, 55), new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        // Null and empty results also fall back to defaultValue, so the result is non-empty
        // whenever defaultValue is.
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }


    /**
     * HTTP 探测核心逻辑，执行实际的连通性检测。
     *
     * <p>处理流程：
     * <ol>
     *   <li>创建 HTTP 连接并设置请求头</li>
     *   <li>获取响应码，处理重定向（301/302/303/307）</li>
     *   <li>对于 200/204 响应，检查响应体是否匹配关键词</li>
     * </ol>
     *
     *
     * @param state 实例类型，传给连接工厂
     * @return 探测结果
     */
    private boolean runProbe(int state) {
        // Each call starts from the configured URL with a fresh RedirectState, so redirects found
        // by earlier calls are not reused.
        String urlObj = this.portalUrl;

        int attempts = 0;

        // 初始化重定向状态
        RedirectState redirectState = new NetworkPortalChecker.RedirectState();
        redirectState.originalUrl = urlObj;
        redirectState.currentUrl = urlObj;

        HttpURLConnection con = null;
        boolean finished = false;
        boolean needsLogin = false;
        try {
            // attempts counts redirects and timeouts together, capped at 10 loop turns. Example: a
            // 302 makes attempts 1, and if the next request returns 200 with a matching body the
            // loop ends with true. If instead two SocketTimeoutExceptions follow that redirect,
            // attempts reaches 3 = MAX_ATTEMPTS and the loop ends with false.
            while (!finished && attempts < 10) {
                try {
                    // 创建连接
                    con = openConnection(redirectState.currentUrl, state);
                    // A null connection from the factory ends the probe with false, without
                    // retrying.
                    if (con == null) {
                        return false;
                    }
                    // 读取响应，遇到重定向时抛出 RedirectException
                    needsLogin = readResponse(redirectState, con);
                    finished = true;
                } catch (RedirectException e) {
                    // 触发重定向尝试，继续循环
                    VLog.i(EncodedStringDecoder.decodeString(new byte[]{}, 110), EncodedStringDecoder.decodeString(new byte[]{}, 101) + attempts);
                    // RedirectException is a Throwable, not an Exception, so only this catch
                    // handles it. handleRedirect has already put the new URL into
                    // redirectState.currentUrl for the next turn.
                    attempts++;
                } catch (SocketTimeoutException e2) {
                    // 超时后重试
                    VLog.i(EncodedStringDecoder.decodeString(new byte[]{}, 76), EncodedStringDecoder.decodeString(new byte[]{}, 118) + attempts);
                    attempts++;
                    if (attempts >= MAX_ATTEMPTS) {
                        finished = true;
                        needsLogin = false;
                    }
                } finally {
                    // Each turn's connection is disconnected, whether the turn finished,
                    // redirected or timed out.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        } catch (Exception e3) {
            // needsLogin only changes on a turn that also ends the loop, so any other exception
            // here, such as a malformed URL from openConnection, ends the probe with false.
            VLog.i(EncodedStringDecoder.decodeString(new byte[]{}, 22), EncodedStringDecoder.decodeString(new byte[]{}, 185) + e3);
            e3.printStackTrace();
        }
        VLog.i(StringDecoder.decodeString(new byte[]{}, 224), StringDecoder.decodeString(new byte[]{}, 125) + needsLogin + EncodedStringDecoder.decodeString(new byte[]{}, 190) + this.type);
        return needsLogin;
    }

    /**
     * 打开 HTTP 连接。
     * 使用 ConnectionFactory 创建连接，设置超时和请求头。
     *
     * @param url 目标 URL
     * @return HttpURLConnection 实例，失败返回 null
     */
    private HttpURLConnection openConnection(String url, int state) throws IOException {
        // ConnectionFactory receives the instance type as its third argument. A null result is
        // passed back to runProbe, which gives up.
        HttpURLConnection httpURLConnection = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(url), null, state);
        if (httpURLConnection == null) {
            return null;
        } else {
            // Connect and read each time out after TIMEOUT_MS, which is 0x1770 = 6000 ms.
            httpURLConnection.setConnectTimeout(TIMEOUT_MS);
            httpURLConnection.setReadTimeout(TIMEOUT_MS);
            httpURLConnection.setRequestProperty(StringDecoder.decodeString(new byte[]{}, 192), StringDecoder.decodeString(new byte[]{}, 73));
            httpURLConnection.setRequestProperty(StringDecoder.decodeString(new byte[]{}, 173), StringDecoder.decodeString(new byte[]{}, 12));
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            return httpURLConnection;
        }
    }

    /**
     * 读取 HTTP 响应，并处理重定向或直接响应。
     *
     * <p>判断逻辑：
     * <ul>
     *   <li>301/302/303/307：重定向，记录新 URL 并抛出重定向异常</li>
     *   <li>200/204：读取响应体，检查是否匹配关键词</li>
     *   <li>证书校验失败：返回 true</li>
     * </ul>
     *
     *
     * @return true=响应体匹配关键词或证书校验失败，false=其他情况
     */
    private boolean readResponse(RedirectState redirectState, HttpURLConnection con) throws NetworkPortalChecker.RedirectException {
        InputStream urlIs = null;
        BufferedReader in = null;

        boolean needsLogin = false;
        try {
            // Only 301, 302, 303, 307, 200 and 204 are examined. Any other code, such as 404 or
            // 308, returns false.
            int rCode = con.getResponseCode();
            VLog.d(EncodedStringDecoder.decodeString(new byte[]{}, 183), EncodedStringDecoder.decodeString(new byte[]{}, 84) + rCode);
            // 取决于状态码，可能会创建一个流对象
            if (rCode == 301 || rCode == 302 || rCode == 303 || rCode == 307) {
                // Either throws RedirectException out of this method, skipping the body read, or
                // returns when the redirect cannot be followed, which leaves the result false.
                handleRedirect(redirectState, con, rCode);
            } else if (rCode == 204 || rCode == 200) {
                urlIs = con.getInputStream();
                in = new BufferedReader(new InputStreamReader(urlIs, StringDecoder.decodeString(new byte[]{}, 123)));
                StringBuilder sb = new StringBuilder();
                String bodyLine;
                // 读取响应体
                while ((bodyLine = in.readLine()) != null) {
                    sb.append(bodyLine);
                }
                String body = sb.toString();
                VLog.d(StringDecoder.decodeString(new byte[]{}, 205), StringDecoder.decodeString(new byte[]{}, 197) + body);

                // An empty body, as a 204 normally has, gives false.
                if (!TextUtils.isEmpty(body)) {
                    // 正则表达式匹配，查找关键词
                    for (String str : NetworkPortalChecker.PORTAL_PATTERNS) {
                        // Each pattern is compiled case-insensitively and searched anywhere in the
                        // body. The first match sets true and stops the scan.
                        Pattern pattern = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(body);
                        if (matcher.find()) {
                            needsLogin = true;
                            VLog.d(StringDecoder.decodeString(new byte[]{}, 249), StringDecoder.decodeString(new byte[]{}, 212) + matcher.group());
                            break;
                        }
                    }
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoder.decodeString(new byte[]{}, 245), EncodedStringDecoder.decodeString(new byte[]{}, 192) + e);
            // A server certificate that cannot be verified counts as needing login, so the result
            // is true.
            needsLogin = true;
        } catch (IOException e2) {
            // Other I/O errors, including a SocketTimeoutException raised inside this method, are
            // logged and give false.
            VLog.i(EncodedStringDecoder.decodeString(new byte[]{}, 248), StringDecoder.decodeString(new byte[]{}, 80) + e2);
            e2.printStackTrace();
        } finally {
            // The raw stream and its reader are closed in separate try blocks, so one failing
            // close does not skip the other.
            if (urlIs != null) {
                try {
                    urlIs.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        return needsLogin;
    }

    /**
     * 处理 HTTP 重定向响应。
     *
     * @param redirectState 重定向状态对象
     * @param con HTTP 连接
     * @param rCode 响应码
     * @throws NetworkPortalChecker.RedirectException 如果成功设置了新 URL 且未超过最大重定向次数
     */
    private void handleRedirect(RedirectState redirectState, HttpURLConnection con, int rCode) throws NetworkPortalChecker.RedirectException {
        VLog.i(EncodedStringDecoder.decodeString(new byte[]{}, 107), StringDecoder.decodeString(new byte[]{}, 120) + rCode);
        // After MAX_REDIRECTS (7) followed redirects, the next 3xx returns here without throwing,
        // so readResponse returns false.
        if (redirectState.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        // 获取Location头
        String location = con.getHeaderField(StringDecoder.decodeString(new byte[]{}, 211));
        // A missing or empty Location also returns without throwing, giving false.
        if (!TextUtils.isEmpty(location)) {
            VLog.d(EncodedStringDecoder.decodeString(new byte[]{}, 143), EncodedStringDecoder.decodeString(new byte[]{}, 94) + location);
            try {
                // 解析Location为绝对URL
                location = new URI(redirectState.originalUrl).resolve(new URI(location)).toString();
                redirectState.redirectCount++;
                redirectState.currentUrl = location;
                // Thrown only after the count and URL are updated. runProbe catches it and opens
                // currentUrl on its next turn.
                throw new RedirectException();
            } catch (URISyntaxException e) {
                // An unparseable Location is logged, the redirect is not followed, and the result
                // is false.
                VLog.d(StringDecoder.decodeString(new byte[]{}, 149), StringDecoder.decodeString(new byte[]{}, 214) + location + EncodedStringDecoder.decodeString(new byte[]{}, 196) + redirectState.originalUrl);
            }
        }
    }

    /**
     * 执行实际的连通性检测和状态更新。
     */
    public void refreshAsync(final Context context) {
        // Without an initialised DownloadManager nothing is started and state is left as it was.
        if (!DownloadManager.getInstance().isInit()){
            return;
        }
        // 检查是否已在运行
        if (state == STATE_RUNNING) {
            // While a probe is running, a second call returns at once. Callers of isAuthenticated
            // then wait on the lock for that probe's result.
            VLog.i(EncodedStringDecoder.decodeString(new byte[]{}, 13), EncodedStringDecoder.decodeString(new byte[]{}, 190) + type);
            return;
        }
        // Set before the task starts, so callers see running until the task stores failed or
        // succeeded.
        state = STATE_RUNNING;
        Runnable probeTask = new Runnable() {
            @Override
            public void run() {
                NetworkPortalChecker networkPortalChecker = NetworkPortalChecker.this;
                // The probe runs outside the lock; only the result update below holds it.
                boolean result = NetworkPortalChecker.probe(networkPortalChecker, context, NetworkPortalChecker.getType(networkPortalChecker));
                synchronized (NetworkPortalChecker.getLock(NetworkPortalChecker.this)) {
                    // State and lastNetworkId are written together under the lock, then notifyAll
                    // wakes every thread waiting in isAuthenticated. The network id is read after
                    // the probe, so it reflects the network at the end of the probe.
                    NetworkPortalChecker.setState(NetworkPortalChecker.this, result ? NetworkPortalChecker.STATE_SUCCEEDED : NetworkPortalChecker.STATE_FAILED);
                    NetworkPortalChecker.setLastNetworkId(NetworkPortalChecker.this, getNetworkIdOf(NetworkPortalChecker.this, context));
                    VLog.i(EncodedStringDecoder.decodeString(new byte[]{}, 207), StringDecoder.decodeString(new byte[]{}, 187) + lastNetworkId + EncodedStringDecoder.decodeString(new byte[]{}, 34) + state);
                    NetworkPortalChecker.getLock(NetworkPortalChecker.this).notifyAll();
                }
            }
        };
        // On the main thread the blocking HTTP work is handed to ThreadManager. On any other
        // thread it runs inline, and this method returns only after the result is stored.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 在主线程中，交给 ThreadManager 执行
            ThreadManager.getInstance().post(probeTask, EncodedStringDecoder.decodeString(new byte[]{}, 238));
        } else {
            // 不在主线程中，直接运行
            probeTask.run();
        }
    }

    /**
     * Used only as a signal from handleRedirect to runProbe that currentUrl was replaced; it
     * carries no data.
     */
    public static class RedirectException extends Throwable {
    }

    /**
     * Shared by all turns of one runProbe call. originalUrl stays fixed as the base for resolving
     * Location, currentUrl is the next URL to open, and redirectCount counts followed redirects
     * against MAX_REDIRECTS.
     */
    public static class RedirectState {
        public String currentUrl;

        public String originalUrl;
        public int redirectCount;
    }

}
