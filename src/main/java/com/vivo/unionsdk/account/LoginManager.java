/*
 * Keeps one process-wide login coordinator. init stores the application context, package name and
 * app type, and registers activity lifecycle callbacks. Activities register an account callback
 * keyed by their class's canonical name. dispatchLoginResult saves a logged-in flag and the
 * preferred key, then notifies each registered callback and reports the outcome. The lifecycle
 * callbacks track the resumed login activity, which openUrlInClient prefers as its launch context,
 * and drop a class's callback when an instance is destroyed. The preference writes and reports use
 * the context set by init, so init should run first.
 */
package com.vivo.unionsdk.account;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.PrefStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录相关功能管理
 */
public class LoginManager {

    /**
     * Created lazily in getInstance, which holds the class lock, so concurrent first calls still
     * get one instance.
     */
    private static LoginManager instance;
    /**
     * Keyed by canonical class name, so a second activity of the same class replaces the first
     * one's callback. Created on the first registerCallback and cleared per class in
     * onActivityDestroyed.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private String packageName;
    private int appType;
    /**
     * The last resumed activity that ActivityFilter accepts as a login activity. It is cleared
     * only when that same instance is destroyed.
     */
    private Activity loginActivity = null;
    private boolean loginActivityResumed;
    /**
     * Maps canonical class name to a resumed flag. TRUE is stored only for login activities on
     * resume, while FALSE is stored for any activity on pause.
     */
    private HashMap<String, Boolean> resumedActivities = new HashMap<String, Boolean>();
    private PluginEntry loginInfo;
    private Context context;

    public PluginEntry getLoginInfo() {
        return this.loginInfo;
    }

    /**
     * True while at least one recorded class is still marked resumed.
     */
    public boolean hasResumedActivity() {
        return this.resumedActivities.containsValue(Boolean.TRUE);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Only the first call takes effect. Later calls log a warning and keep the first context and
     * app type.
     */
    public void init(Context context, VivoConfigInfo info) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            packageName = this.context.getPackageName();
            appType = info.getAppType();
            // Builds a log line from the package name and app type.
            String initInfo = StringDecoder.decode(new byte[]{}, 29) +
                                        packageName + EncodedStringDecoder.decode(new byte[]{}, 121) + appType;
            LOG.i(StringDecoder.decode(new byte[]{}, 104), initInfo);
            // 注册监听器，用于判断当前登录组件的显示状态
            this.registerLifecycleCallbacks((Application) this.context);
        } else {
            LOG.w(StringDecoder.decode(new byte[]{}, 226),
                    EncodedStringDecoder.decode(new byte[]{}, 133));
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (this.callbacks == null) {
            this.callbacks = new HashMap();
        }
        // A null callback can be stored here; dispatchLoginResult skips it.
        this.callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * 通知账户信息
     */
    public void dispatchLoginResult(int loginType,
                                    PluginEntry pluginEntry, int errorCode) {
        // The logged-in flag is written only after init has set a context. commit writes
        // synchronously before any callback runs.
        if (this.context != null) {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this.context);
            Boolean logined = false;
            // True only for type 0 with a non-null entry. For example, type 0 with a null entry
            // stores false and later takes the cancel branch.
            if (loginType == 0 && pluginEntry != null) {
                logined = true;
            }
            sp.edit().putBoolean(EncodedStringDecoder.decode(new byte[]{}, 132), logined)
                    .commit();
        }
        String preferredKey = null;
        // The preferred key is saved before any callback is notified.
        if (pluginEntry != null) {
            preferredKey = pluginEntry.getPreferredKey();
            PrefStore.getInstance(this.context).setPreferredKey(preferredKey);
        }
        if (this.callbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : this.callbacks
                    .entrySet()) {
                VivoAccountCallback value = entry.getValue();
                if (value == null) {
                    continue;
                }

                if (entry.getKey() != null && (entry.getKey() instanceof String)) {
                    String cacheKey = entry.getKey();
                    String cacheKeyInfo = EncodedStringDecoder.decode(new byte[]{}, 252) + cacheKey;
                    LOG.d(StringDecoder.decode(new byte[]{}, 26), cacheKeyInfo);
                }

                String showVivoAccountCallbackInfo = StringDecoder.decode(new byte[]{}, 19) + value.toString();
                LOG.d(StringDecoder.decode(new byte[]{}, 47), showVivoAccountCallbackInfo);
                // Three outcomes. Type 0 with an entry sends the open id, auth token and user
                // name, then reports a login. Type 2 sends a logout with errorCode and no report.
                // Any other case sends a cancel and reports it with a null key and token. The
                // report runs once per callback, so three registered callbacks produce three
                // identical reports.
                if (loginType == 0 && pluginEntry != null) {
                    value.onVivoAccountLogin(pluginEntry.getOpenId(),
                            pluginEntry.getAuthToken(), pluginEntry.getUserName());
                    reportLogin(loginType, pluginEntry.getPreferredKey(),
                            pluginEntry.getAuthToken());
                } else if (loginType == 2) {
                    value.onVivoAccountLogout(errorCode);
                } else {
                    value.onVivoAccountLoginCancel();
                    //取消登录时，吧authToken和preferredKey置为null
                    reportLogin(loginType, null, null);
                }
            }
        }
    }

    /**
     * Builds three report parameters. The state value is one fixed string for type 0, a second for
     * any type except 2, and null for type 2, which dispatchLoginResult never passes here.
     */
    private void reportLogin(int loginType, String preferredKey, String authToken) {
        String loginState = null;
        if (loginType == 0) {
            loginState = StringDecoder.decode(new byte[]{}, 214);
        } else if (loginType == 2) {
            //登出时不上报状态
        } else {
            //取消登录
            loginState = EncodedStringDecoder.decode(new byte[]{}, 100);
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(EncodedStringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 98));
        map.put(StringDecoder.decode(new byte[]{}, 202), loginState);
        map.put(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 126));
        // The key and token are forwarded as given, so a cancel report carries nulls.
        ReportHelper.reportParams(map, this.context, this.appType, packageName, preferredKey, authToken);
    }

    /**
     * Sends one of two fixed state values: one when loginState is null or empty, the other for any
     * other text. The caller's text itself is never sent.
     */
    public void reportAuthResult(String loginState) {
        String value = StringDecoder.decode(new byte[]{}, 72);
        if (TextUtils.isEmpty(loginState)) {
            loginState = EncodedStringDecoder.decode(new byte[]{}, 164);
        } else {
            loginState = StringDecoder.decode(new byte[]{}, 199);
        }
        ReportHelper.reportEvent(this.context, value, new String[]{loginState});
    }

    /**
     * Only http or https addresses pass URLUtil.isNetworkUrl; anything else returns without any
     * feedback.
     */
    public void openUrlInClient(Activity activity, String href, int urlType) {
        // 判断是否为正确的网络地址
        if (!URLUtil.isNetworkUrl(href)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(EncodedStringDecoder.decode(new byte[]{}, 247), String.valueOf(1001));
        params.put(EncodedStringDecoder.decode(new byte[]{}, 33), href);
        params.put(EncodedStringDecoder.decode(new byte[]{}, 107), String.valueOf(urlType));
        // Launches from the resumed login activity when one is tracked, otherwise from the given
        // activity. The package name always comes from the given activity, so that argument must
        // be non-null.
        Activity context = this.loginActivity;
        if (this.loginActivity == null) {
            context = activity;
        }
        String packageName = activity.getPackageName();

        JumpUtils.jumpToClientActivity(context,
                StringDecoder.decode(new byte[]{}, 3), packageName, params);
    }

    public void setLoginInfo(PluginEntry loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * Called once, from the first init.
     */
    private void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                // The resumed flag is reset on every lifecycle event except a login activity's
                // resume.
                LoginManager.this.loginActivityResumed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LoginManager.this.loginActivityResumed = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
                LoginManager.this.loginActivityResumed = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only login activities are recorded on resume.
                if (ActivityFilter.isLoginActivity(activity.getClass().getCanonicalName())) {
                    LoginManager.this.loginActivity = activity;
                    LoginManager.this.loginActivityResumed = true;
                    LoginManager.this.resumedActivities.put(
                            activity.getClass().getCanonicalName(), Boolean.TRUE);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LoginManager.this.loginActivityResumed = false;
                // Every paused activity is marked FALSE, whether or not it is a login activity.
                LoginManager.this.resumedActivities.put(activity.getClass()
                        .getCanonicalName(), Boolean.FALSE);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LoginManager.this.loginActivityResumed = false;
                // An identity check, so destroying another instance of the same class leaves the
                // tracked activity in place.
                if (LoginManager.this.loginActivity == activity) {
                    LoginManager.this.loginActivity = null;
                }
                if (LoginManager.this.callbacks != null) {
                    // Removal is by class name. Destroying any instance of a class drops the
                    // callback registered under that name.
                    LoginManager.this.callbacks.remove(activity.getClass()
                            .getCanonicalName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle bundle) {
                LoginManager.this.loginActivityResumed = false;
            }
        });
    }
}
