/*
 * Shows a full-screen WebView page for account login and payment flows and lets pages on allowed
 * hosts call back into the host app through a JavaScript bridge. onCreate builds the views,
 * configures the WebView, reads the login type and exit flag from the launch params, then loads
 * the start URL only when isAllowedUrl accepts it. Navigation is filtered in
 * shouldOverrideUrlLoading, which records each trusted URL in currentUrl. Every bridge method
 * except close re-checks currentUrl with isAllowedUrl before acting. On destroy the page reports
 * an unfinished login or payment through dispatchExitResult and then tears down the WebView.
 */
package com.vivo.unionsdk.web;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginManager;
import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.account.AccountCookieSync;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.u.TrustedUrlChecker;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Page hosted in the activity supplied by BasePage; the static accessors below give the anonymous
 * listeners and JsBridge access to its private fields.
 */
public class WebPage extends BasePage {
    /**
     * Start URL after extra params are appended in loadPageUrl; used again when reporting web info
     * on logout.
     */
    private String url;

    private WebView webView;

    /**
     * Full-screen error overlay shown when a main-frame load fails; tapping the WebView while it
     * is visible hides it and reloads.
     */
    private TextView tipView;

    /**
     * Thin horizontal bar, 2dp high, shown while a page loads and fed with progress values from
     * the chrome client.
     */
    private ProgressBar progressBar;


    /**
     * URL that bridge calls are checked against. It is volatile because it is written on the UI
     * thread but read by JavascriptInterface methods, which WebView runs on a background thread.
     */
    private volatile String currentUrl;
    /*
     * When set, the WebView history is cleared on the next visited-history update.
     */
    private boolean historyClearPending;

    /**
     * Parsed from the launch params: 0 means a login flow and 1 a payment flow; -1 (unset or
     * unparsable) makes dispatchExitResult do nothing.
     */
    private int loginType = -1;

    /**
     * Set by the login bridge callback so that closing the page after a successful login does not
     * also dispatch a failure.
     */
    private boolean loggedIn;
    /**
     * When true, pressing back with no WebView history kills the current process.
     */
    private boolean killProcessOnExit = false;

    /**
     * Builds the layout by stacking the WebView, the hidden tip overlay and the progress bar in
     * one RelativeLayout, in that order, so the later views draw on top.
     */
    private void initViews() {
        // Resizes the window for the soft keyboard so input fields in the page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        tipView = new TextView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(tipView, params);
        tipView.setText(EncodedStringDecoder.decodeString(new byte[]{}, 155));
        tipView.setBackgroundColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(View.GONE);
        // While the tip overlay is visible every touch is consumed, so the page underneath cannot
        // be used; the reload happens only on ACTION_UP, so one tap causes one reload.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getTipView(WebPage.this).getVisibility() == View.VISIBLE) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        getTipView(WebPage.this).setVisibility(View.GONE);
                        if (getWebView(WebPage.this) != null) {
                            getWebView(WebPage.this).reload();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(activity, 2.0F));
        layout.addView(progressBar, params);
        activity.setContentView(layout);
    }

    /**
     * Configures settings, navigation, progress and download handling; must run after initViews
     * has created webView and before any URL is loaded.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(EncodedStringDecoder.decodeString(new byte[]{}, 225));
        // The app cache lives under the activity's cache directory.
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // This later call replaces the LOAD_DEFAULT set earlier, so pages are fetched without the
        // HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Removes three JavaScript interfaces, named by decoded constants, before any page is
        // loaded.
        webView.removeJavascriptInterface(EncodedStringDecoder.decodeString(new byte[]{}, 162));
        webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 220));
        webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 117));
        webView.setWebViewClient(new WebViewClient() {

            // Clearing history here instead of straight away lets the bridge ask for history to be
            // dropped once the next navigation has been recorded.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (WebPage.isHistoryClearPending(WebPage.this) && getWebView(WebPage.this) != null) {
                    setHistoryClearPending(WebPage.this, false);
                    getWebView(WebPage.this).clearHistory();
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String msg = StringDecoder.decodeString(new byte[]{}, 3)
                            + url;
                LOG.d(StringDecoder.decodeString(new byte[]{}, 38), msg);
                // Hides the bar again once loading ends; onPageStarted shows it.
                getProgressBar(WebPage.this).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressBar(WebPage.this).setVisibility(View.VISIBLE);
            }

            // Only main-frame failures load the fallback URL and show the tip overlay; failed
            // sub-resources such as images leave the page as it is.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    view.loadUrl(EncodedStringDecoder.decodeString(new byte[]{}, 7));
                    getTipView(WebPage.this).setVisibility(View.VISIBLE);
                }

            }
            // Network URLs load inside the WebView only when TrustedUrlChecker accepts them; every
            // other scheme is handed to the system as a browsable VIEW-style intent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) {
                    return false;
                }
                String msg = StringDecoder.decodeString(new byte[]{}, 183) + url;
                LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 29), msg);

                if (URLUtil.isNetworkUrl(url)) {
                    // currentUrl is updated before loading, so bridge calls from the new page are
                    // checked against its URL.
                    if (TrustedUrlChecker.isTrustedUrl(url)) {
                        setCurrentUrl(WebPage.this, url);

                        String orig = view.getUrl();
                        msg = EncodedStringDecoder.decodeString(new byte[]{}, 158)
                                + orig;
                        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 110), msg);

                        // With no current page, such as on the first navigation, there is no
                        // origin to send, so the URL loads without extra headers.
                        if (TextUtils.isEmpty(orig)) {
                            view.loadUrl(url);
                        } else {
                            // Sends the current page's URL, reduced by UrlHelpers.getPureUrl, as
                            // an extra header; if that step throws, the URL loads without the
                            // header.
                            Map<String, String> extraHeader = new HashMap<String, String>();
                            try {
                                String originUrl = UrlHelpers.getPureUrl(view.getUrl());
                                extraHeader.put(StringDecoder.decodeString(new byte[]{}, 102), originUrl);
                                view.loadUrl(url, extraHeader);
                            } catch (Exception e) {
                                LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 132),
                                        EncodedStringDecoder.decodeString(new byte[]{}, 110), e);
                                view.loadUrl(url);
                            }
                        }
                        // Returns true because the page was loaded by hand above and the WebView
                        // must not load it a second time.
                        return true;
                    }
                    // A network URL that fails the trust check is logged and dropped; returning
                    // true stops the WebView from navigating to it.
                    LOG.e(StringDecoder.decodeString(new byte[]{}, 243),
                            StringDecoder.decodeString(new byte[]{}, 224));
                    return true;
                } else {
                    final String action = EncodedStringDecoder.decodeString(new byte[]{}, 247);
                    try {
                        Uri loadUrl = Uri.parse(url);
                        Intent intent = new Intent(action, loadUrl);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector keeps the intent implicit, so it
                        // resolves only by action, data and the browsable category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // A missing handler or a rejected URI only logs the exception message, and
                        // the page stays where it was.
                        getBrowserActivity(WebPage.this).startActivity(intent);
                    } catch (Exception e) {
                        msg = e.getMessage();
                        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 189), msg);
                    }
                    return true;
                }
            }
        });

        // Forwards load progress to the bar, whose default maximum is 100; for example, 40 fills
        // it to 40 percent.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                getProgressBar(WebPage.this).setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        // Downloads are passed to an external browser through Helpers.openByBrowser instead of
        // being saved by the WebView.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Helpers.openByBrowser(getDownloadActivity(WebPage.this), url);
                // if webview was redirected to the finally download url outside , go back to origin url
                if (TextUtils.equals(url, getWebView(WebPage.this).getUrl())) {
                    getWebView(WebPage.this).goBack();
                }
            }
        });
    }

    /**
     * Static accessors used by the anonymous classes and JsBridge; the several activity getters
     * all return the same activity field.
     */
    public static ProgressBar getProgressBar(WebPage webPage) {
        return webPage.progressBar;
    }

    public static TextView getTipView(WebPage webPage) {
        return webPage.tipView;
    }

    public static WebView getWebView(WebPage webPage) {
        return webPage.webView;
    }

    public static Activity getLoginActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static Activity getLogoutActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static Activity getSecretActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static String getPageUrl(WebPage webPage) {
        return webPage.url;
    }

    public static Activity getRestartActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static Activity getPayActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static String getCurrentUrl(WebPage webPage) {
        return webPage.currentUrl;
    }

    public static Activity getBrowserActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static boolean isHistoryClearPending(WebPage webPage) {
        return webPage.historyClearPending;
    }

    public static String getAppId(WebPage webPage) {
        return webPage.appId;
    }

    public static Activity getDownloadActivity(WebPage webPage) {
        return webPage.activity;
    }

    /**
     * Object exposed to page JavaScript by loadPageUrl. Its methods run on a WebView background
     * thread, so any work that touches the UI is posted to the main thread. Throwables are
     * reported to StabilityMonitor instead of being thrown back into the WebView.
     */
    public class JsBridge {
        /**
         * Called by the page after login with a snapshot string that CookieUtils turns into a
         * cookie and a PluginEntry. Login info and the plugin cache are updated at once. The
         * result is then dispatched and the page closed on the UI thread, while the cookies are
         * saved on a worker thread.
         */
        @JavascriptInterface
        public void onVivoAccountLogin(final String orderSnapshot) {
            try {
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return;
                }
                // Marked before anything else, so dispatchExitResult on destroy does not report a
                // failed login.
                setLoggedIn(WebPage.this, true);
                final String cookie = CookieUtils.getCookie(orderSnapshot);
                final PluginEntry entry = CookieUtils.parseOrderCookie(orderSnapshot);
                // The PluginEntry is stored in LoginManager and registered in PluginCache under
                // this page's appId.
                LoginManager.getInstance().setLoginInfo(entry);
                PluginCache.getInstance().register(getAppId(WebPage.this), entry, null);

                // Dispatches success code 0 with the entry, copies the account into PayManager,
                // and finishes the page; finishing leads to onDestroy.
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        // 调用登录返回
                        LoginManager.getInstance().dispatchLoginResult(0, entry, -1);
                        PayManager.getInstance().setAccountFromCookie(orderSnapshot);
                        WebPage.this.finish();
                    }
                });

                // 同步Cookie
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieSync.getInstance(getLoginActivity(WebPage.this)).saveCookies(entry, cookie);
                    }
                });
            } catch (Throwable t) {
                // Any failure in this callback is reported as a throwable instead of propagating
                // into the WebView.
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        /**
         * Result 1 means the page logged out. Only then are cookies cleared and web info reported
         * for the start URL; other values do nothing.
         */
        @JavascriptInterface
        public void onVivoAccountLogout(int result) {
            try {
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return;
                }
                if (result == 1) {
                    // Calls the bridge's own clearAllCookie, which checks currentUrl again.
                    clearAllCookie();
                    // getWebView is null once onDestroy has run, so a logout that arrives late
                    // skips the report.
                    if (getWebView(WebPage.this) != null) {
                        CookieUtils.reportWebInfo(getLogoutActivity(WebPage.this), getPageUrl(WebPage.this));
                    }
                }
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        /**
         * Passes the page's payment result and order identifiers straight to PayManager.
         */
        @JavascriptInterface
        public void onPayResult(int result, String cpOrderNumber, String transNo) {
            try {
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return;
                }
                PayManager.getInstance().setPayResult(result, cpOrderNumber, transNo);
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        /**
         * Finishes the page directly, which leads to onDestroy and dispatchExitResult.
         */
        @JavascriptInterface
        public void close() {
            finish();
        }

        /**
         * Hands the token from the page to CookieUtils.syncWebCookies using the page's activity.
         */
        @JavascriptInterface
        public void addAccountSecretParam(final String token) {
            try {
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return;
                }
                CookieUtils.syncWebCookies(getSecretActivity(WebPage.this), token);
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        /**
         * Returns the account id from UnionSdkManager. Both a rejected URL and a failure return an
         * empty string, so JavaScript always receives a string.
         */
        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return "";
                }
                return UnionSdkManager.getInstance().getAccountId();
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
                return "";
            }
        }

        /**
         * Status 0 clears history now, posted to the WebView because clearHistory must run on the
         * UI thread. Any other value sets the pending flag, so history is cleared after the next
         * visited-history update instead.
         */
        @JavascriptInterface
        public void clearHistory(int status) {
            try {
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return;
                }
                if (status == 0) {
                    if (getWebView(WebPage.this) != null) {
                        getWebView(WebPage.this).post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView(WebPage.this).clearHistory();
                            }
                        });
                    }
                } else {
                    setHistoryClearPending(WebPage.this, true);
                }
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        /**
         * Logs the order number and snapshot, then only calls PayManager.onResume with the page's
         * activity.
         */
        @JavascriptInterface
        public void restartPay(String orderNum, String orderSnapshot) {
            try {
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return;
                }
                LOG.d(StringDecoder.decodeString(new byte[]{}, 233),
                        StringDecoder.decodeString(new byte[]{}, 166) + orderNum + StringDecoder.decodeString(new byte[]{}, 237) + orderSnapshot);
                // onResume is called on PayManager directly from the bridge thread.
                PayManager.getInstance().onResume(getRestartActivity(WebPage.this));
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        /**
         * Logs the call before the URL check, then asks PluginManager to run the anti-addiction
         * step with the application context.
         */
        @JavascriptInterface
        public void doAntiAddiction(String antiParam, boolean pay) {
            LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 153), StringDecoder.decodeString(new byte[]{}, 203));
            try {
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return;
                }
                PluginManager.getInstance().antiAddiction(getPayActivity(WebPage.this).getApplicationContext(), antiParam, pay);
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        /**
         * Logs before the URL check, so a rejected call is still logged.
         */
        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 246),
                        StringDecoder.decodeString(new byte[]{}, 107));
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return;
                }
                CookieUtils.clearAllCookies();
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        /**
         * Kills the current process once the current URL passes the check.
         */
        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!checkUrlAllowed(WebPage.this, getCurrentUrl(WebPage.this))) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }
    }

    /**
     * Setter for the anonymous classes; it returns the value it stored.
     */
    public static String setCurrentUrl(WebPage webPage, String currentUrl) {
        webPage.currentUrl = currentUrl;
        return currentUrl;
    }

    /**
     * Gives inner classes access to the private isAllowedUrl.
     */
    public static boolean checkUrlAllowed(WebPage webPage, String url) {
        return webPage.isAllowedUrl(url);
    }

    /**
     * Reports how the page ended, based on loginType. For example, loginType 0 with no successful
     * login dispatches result code 1 with a null entry. loginType 1 while PayManager is still
     * paying finishes the payment with this activity. Any other value does nothing.
     */
    private void dispatchExitResult() {
        if (loginType == 0) {
            if (!loggedIn) {
                LoginManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (loginType == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay(activity);
            }
        }
    }

    /**
     * Only passes the activity and launch params to BasePage; views are built later in onCreate.
     */
    public WebPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Loads url only when it is non-empty and isAllowedUrl accepts it. A rejected URL removes a
     * JavaScript interface instead and nothing is loaded. An accepted one gets JsBridge attached
     * and an extra param appended before loading.
     */
    public void loadPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isAllowedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 236));
            }
            return;
        }
        if (webView != null) {
            // The bridge is attached only after the URL check, so pages from rejected starting
            // URLs never get it.
            webView.addJavascriptInterface(new JsBridge(), StringDecoder.decodeString(new byte[]{}, 203));
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put(StringDecoder.decodeString(new byte[]{}, 187), EncodedStringDecoder.decodeString(new byte[]{}, 22));
            // The stored url includes the appended param, and that form is what is reported,
            // checked against and loaded.
            this.url = UrlHelpers.appendParams(url, extraParams);
            CookieUtils.reportWebInfo(activity, this.url);
            // Setting currentUrl before loadUrl lets bridge calls from the first page pass the
            // allowed-URL check.
            setCurrentUrl(WebPage.this, this.url);
            webView.loadUrl(this.url);
        }
    }

    /**
     * Order matters here: the no-title feature must be requested before initViews calls
     * setContentView, and the WebView must exist and be configured before loadPageUrl runs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initWebView();
        // The login type is read before loading, so dispatchExitResult already knows the flow if
        // the page closes early.
        setLoginType(params.get(StringDecoder.decodeString(new byte[]{}, 44)));
        loadPageUrl(params.get(EncodedStringDecoder.decodeString(new byte[]{}, 195)));
        // The exit flag changes only when this param is present. Boolean.parseBoolean returns true
        // only for "true" in any case; null or any other text gives false.
        if (!TextUtils.isEmpty(params.get(EncodedStringDecoder.decodeString(new byte[]{}, 192)))) {
            killProcessOnExit = Boolean.parseBoolean(params.get(EncodedStringDecoder.decodeString(new byte[]{}, 0)));
        }
    }

    /**
     * Back first walks the WebView history. Only when no history is left does it optionally kill
     * the process or defer to BasePage.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (killProcessOnExit) {
                Helpers.killCurrentProcess();
            }
            return super.onBackPressed();
        }
    }

    /**
     * The exit result is dispatched before teardown, while the activity and state are still in
     * place.
     */
    @Override
    public void onDestroy() {
        dispatchExitResult();
        if (webView != null) {
            // The WebView is detached from its parent before destroy, and the field is nulled so
            // later null checks in bridge callbacks skip their work.
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Requests portrait only if it is not already set; any exception is logged instead of crashing
     * the page.
     */
    @Override
    public void lockPortrait() {
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String msg = EncodedStringDecoder.decodeString(new byte[]{}, 102) + e.getMessage();
            LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 227), msg);
        }
    }

    /**
     * Static setter used by JsBridge and the WebViewClient; it returns the value it stored.
     */
    public static boolean setHistoryClearPending(WebPage webPage, boolean historyClearPending) {
        webPage.historyClearPending = historyClearPending;
        return historyClearPending;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 9527 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Static setter used by the login bridge callback; it returns the value it stored.
     */
    public static boolean setLoggedIn(WebPage webPage, boolean loggedIn) {
        webPage.loggedIn = loggedIn;
        return loggedIn;
    }

    /**
     * Parses the login type string. For example, "1" sets loginType to 1. Empty or null input
     * leaves -1, and text such as "abc" is caught as NumberFormatException, logged, and also
     * leaves -1.
     */
    private void setLoginType(String loginTypeStr) {
        try {
            if (!TextUtils.isEmpty(loginTypeStr)) {
                loginType = Integer.valueOf(loginTypeStr);
            }
        } catch (NumberFormatException e) {
            String msg = e.toString();
            LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 66), msg);
        }
    }

    /**
     * Gate used both for the start URL and for every checked bridge call. The URL must be
     * non-empty and a network URL, with no user-info part. Its host must not contain a given
     * substring and must end with an entry of legalDomains.
     */
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] legalDomains = {};

        Uri urlObj = Uri.parse(url);
        // Any user-info part (the text before an @ in the authority) makes the URL fail.
        if (urlObj.getUserInfo() != null) {
            return false;
        }
        String host = urlObj.getHost();
        String msg = EncodedStringDecoder.decodeString(new byte[]{}, 71) + host;
        LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 32), msg);
        if (host.contains(EncodedStringDecoder.decodeString(new byte[]{}, 110))) {
            return false;
        }
        // Matching is by suffix of the host, so subdomains of a listed domain are accepted as
        // well.
        for (int i = 0; i < 2; i++) {
            if (host.endsWith(legalDomains[i])) {
                return true;
            }
        }
        return false;
    }
}
