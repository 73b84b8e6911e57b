/*
 * Shows an ad page in a WebView in one of two modes chosen by flags set before bindAd. Interactive
 * mode loads the ad's back URL, exposes jsApi, and sends mute and focus messages to the page by
 * loading script URLs; a main-thread timer calls onTimeout each second while the ad runs. Smart H5
 * mode loads the ad's H5 URL with an orientation placeholder filled in and exposes JsBridge and
 * the preloader. Page clicks go through DownloadHandler or handleAdClick, then reportEvent. A
 * window-focus listener keeps the visibility flag that isViewable reads, and destroy clears the
 * handler.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdMeta;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdRule;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.DownloadConstants;
import com.vivo.mobilead.model.constant.ReportEventType;
import com.vivo.mobilead.network.RequestParams;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.report.constant.EventType;
import com.vivo.mobilead.unified.base.view.jsbridge.JsApiBase;
import com.vivo.mobilead.util.ActionResult;
import com.vivo.mobilead.util.ActionUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadHandler;
import com.vivo.mobilead.util.DownloadUtils;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.JsUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.BroadcastEvent;
import com.vivo.mobilead.util.broadcast.BroadcastHelper;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5AdWebView extends CommonWebView implements IView, S5View {
    private Context context;
    private AdModel adModel;
    private BackUrlInfo backUrlInfo;
    private String positionId;
    /**
     * Passed to DownloadHandler.streamDownload when a stream download is chosen.
     */
    private int fromType = 1;
    private int adSource;
    private int adPosition;
    /**
     * Preload requests reach this object only in smart H5 mode, and setupWebView exposes it to the
     * page in that mode.
     */
    private Preloader preloader = new Preloader();
    private boolean interactive = false;
    private boolean smartH5 = true;
    /**
     * Set from the view's visibility at construction, then updated on each window focus change.
     */
    private boolean visible = this.getVisibility() == VISIBLE;
    private int downloadState;
    /**
     * Runs the timer on the main thread. destroy sets it to null, after which pauseAd, resumeAd
     * and checkRunnable post nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private WebCallback webCallback;
    private String jsBridgeName = EncodedStringDecoder.decode(new byte[]{}, 123);
    private String jsFunctionD = StringDecoder.decode(new byte[]{}, 189);
    private String jsFunctionE = StringDecoder.decode(new byte[]{}, 225);

    // Notifies the callback once per second while the interactive ad is running.
    private SafeRunnable checkRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTimeout();
            }
            if (handler != null) {
                handler.postDelayed(checkRunnable, 1000);
            }
        }
    };

    /**
     * Registered per ad by the streamDownloadApp methods. A broadcast is dispatched only when the
     * view's context is an Activity and is dropped otherwise.
     */
    private BroadcastListener actionListener = new BroadcastListener() {
        @Override
        public void onEvent(BroadcastEvent broadcast) {
            Context context = H5AdWebView.this.getContext();
            if (context instanceof Activity) {
                BroadcastHelper.dispatch(broadcast, adModel, (Activity) context);
            }
        }
    };

    public H5AdWebView(Context context) {
        this(context, null);
    }

    public H5AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The IView methods forward to this View's own layout and measure methods.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    /**
     * Removes the exposed interfaces and detaches from the parent before super.destroy, and drops
     * the focus listener. It clears and nulls the handler so no tick fires on a destroyed view.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(EncodedStringDecoder.decode(new byte[]{}, 230));
        removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 93));
        removeJavascriptInterface(EncodedStringDecoder.decode(new byte[]{}, 35));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Registered on each attach and removed on detach, so repeated attach cycles do not leave
     * extra listeners.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    public void setFrom(int fromType) {
        this.fromType = fromType;
    }

    public void setInteract(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Has effect only in interactive mode. It sends a two-key JSON message to the page by loading
     * a fixed prefix, the JSON and a fixed suffix as a URL.
     */
    public void setMute(boolean mute) {
        if (interactive) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(new byte[]{}, 180), EncodedStringDecoder.decode(new byte[]{}, 21));
                json.put(EncodedStringDecoder.decode(new byte[]{}, 213), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String js = json.toString();
            loadUrl(EncodedStringDecoder.decode(new byte[]{}, 89) + js + StringDecoder.decode(new byte[]{}, 4));
        }
    }

    /**
     * Ignored unless smart H5 is on.
     */
    public void setPreloadFlag(int flag) {
        if (smartH5) {
            preloader.preload(flag);
        }
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Call setInteract and setSmartH5 first, because setupWebView chooses which JavaScript
     * interfaces to expose from those flags. The interactive branch dereferences adModel without a
     * null check. If both modes are off, nothing is loaded.
     */
    public void bindAd(AdModel adModel, String positionId, BackUrlInfo backUrlInfo, int adPosition, int adSource) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.positionId = positionId;
        this.adSource = adSource;
        this.adPosition = adPosition;
        setupWebView(getContext(), adModel);
        // Interactive: loads only when the back URL is non-empty, then starts paused (timer
        // stopped, page told it has no focus) and unmuted.
        if (interactive) {
            if (adModel.getBackUrlInfo() != null && !TextUtils.isEmpty(adModel.getBackUrlInfo().getUrl())) {
                loadUrl(adModel.getBackUrlInfo().getUrl());
                pauseAd();
                setMute(false);
            }
        } else {
            if (smartH5) {
                String url = adModel.getH5Url();
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Orientation 1 fills one placeholder pair and any other value fills a
                    // different pair before replacePlaceholders builds the final URL.
                    if (DensityUtils.getOrientation(context) == 1) {
                        map.put(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 174));
                    } else {
                        map.put(StringDecoder.decode(new byte[]{}, 159), EncodedStringDecoder.decode(new byte[]{}, 244));
                    }
                    url = RequestParams.replacePlaceholders(url, map);
                }
                // The preload flag and the smart page are set up before the ad URL is loaded.
                if (!TextUtils.isEmpty(url)) {
                    setPreloadFlag(1);
                    loadSmartPage();
                    loadUrl(url);
                }
            }
        }

    }

    /**
     * On API 11 to 18, three interface names are removed before any interface is added.
     * Interactive mode exposes only jsApi, and smart H5 mode exposes JsBridge and the preloader.
     */
    private void setupWebView(final Context context, final AdModel adModel) {
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 19) {
            removeJavascriptInterface(EncodedStringDecoder.decode(new byte[]{}, 176));
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 132));
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 142));
        }

        // Defaults to 1 when the ad or its info is missing; JsBridge then passes this value to
        // ClickGuard.
        int style = 1;
        if (adModel != null && adModel.getAdInfo() != null) {
            style = adModel.getAdInfo().getStyle();
        }
        if (interactive) {
            addJavascriptInterface(jsApi, StringDecoder.decode(new byte[]{}, 33));
        } else {
            if (smartH5) {
                addJavascriptInterface(new JsBridge(this, style), StringDecoder.decode(new byte[]{}, 22));
                addJavascriptInterface(preloader, StringDecoder.decode(new byte[]{}, 237));
            }
        }

        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The last argument is 1 when isClick() is false and 0 otherwise.
                AdStatReporter.reportDownloadStart(adModel, positionId, !isClick() ? 1 : 0);
            }
        });

        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adModel) {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // Once the page is first visible in smart H5 mode, injects a script built from the
                // ad's width and height.
                if (smartH5) {
                    if (adModel != null && adModel.getAdInfo() != null) {
                        String js = JsUtils.buildScript(context, adModel.getAdInfo().getWidth(), adModel.getAdInfo().getHeight());
                        view.evaluateJavascript(js, null);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Both load errors and SSL errors call super first, then report through the single
                // onError callback.
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

        });
    }

    private JsApiBase jsApi = new JsApiBase() {

        @JavascriptInterface
        public void reportAdEvent(String event, String ext) {
            AdStatReporter.reportAdEvent(adModel, event, ext);
        }

        // True only when the view is VISIBLE and its window currently has focus.
        @JavascriptInterface
        public Boolean isViewable() {
            return H5AdWebView.this.getVisibility() == VISIBLE && visible;
        }

        @JavascriptInterface
        public void downloadApp() {
            // The install state is read before the download starts, so the callback receives the
            // state from before the click.
            boolean isInstalled = AppUtils.isInstalled(adModel);
            AdClickInfo adClickInfo = new AdClickInfo()
                    .setNeedDialog(false)
                    .setPositionId(positionId)
                    .setAdId(adModel.getId())
                    .setBackUrlInfo(backUrlInfo)
                    .setAdPosition(adPosition)
                    .setAdSource(adSource)
                    .setView(H5AdWebView.this);
            // The ad state is reset before each download attempt. This method needs a bound
            // adModel.
            adModel.resetState();
            int result = DownloadHandler.downloadApp(H5AdWebView.this.getContext(), adModel, adClickInfo);
            if (webCallback != null) {
                webCallback.onDownloadResult(result, isInstalled, DownloadConstants.ACTION_DOWNLOAD);
            }
        }
    };
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean isFocus) {
            visible = isFocus;
        }
    };

    private void unregisterFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    public void loadSmartPage() {
        if (smartH5) {
            loadUrl(EncodedStringDecoder.decode(new byte[]{}, 39));
        }
    }

    /**
     * Interactive only: stops the timer and tells the page it lost focus.
     */
    public void pauseAd() {
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            notifyFocusChanged(false);
        }
    }

    /**
     * Clears anything pending before posting, so repeated resume calls still leave only one timer
     * chain, with the first tick one second later.
     */
    public void resumeAd() {
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(checkRunnable, 1000);
            }
            notifyFocusChanged(true);
        }
    }

    /**
     * Holds the ad style and web view for ClickGuard, which rejects a click before any
     * registration or download work.
     */
    public final class JsBridge {
        private int style;
        private CommonWebView webView;

        public JsBridge(CommonWebView webView, int style) {
            this.webView = webView;
            this.style = style;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Returns an empty string, after logging, if getting the button text throws.
            try {
                return DownloadUtils.getButtonText(context, adModel);
            } catch (Exception e) {
                String msg = StringDecoder.decode(new byte[]{}, 26) + e.getMessage();
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 169), msg);
            }
            return "";
        }

        @JavascriptInterface
        public void streamDownloadApp(int clickType, boolean isInstalled) {
            if (!ClickGuard.isValidClick(style, webView)) {
                return;
            }

            BroadcastHelper.register(adModel, actionListener);

            // Reset to -1 so a click that reaches neither branch's result still reports -1.
            downloadState = -1;

            AdClickInfo adClickInfo = new AdClickInfo()
                    .setPositionId(positionId)
                    .setAdSource(adSource)
                    .setAdPosition(adPosition)
                    .setView(H5AdWebView.this);

            // Ads that qualify for stream download bypass handleAdClick; all others go through it
            // with the given install state.
            if (DownloadHandler.shouldStreamDownload(adModel)) {
                downloadState = DownloadHandler.streamDownload(context, adModel, fromType, adClickInfo);
            } else {
                adClickInfo.setInstalled(isInstalled);
                downloadState = handleAdClick(adClickInfo);
            }

            adClickInfo.setDownloadState(downloadState)
                    .setAction(DownloadConstants.ACTION_DOWNLOAD)
                    .setResultCode(-1)
                    .setClickType(clickType);

            reportEvent(adClickInfo, EncodedStringDecoder.decode(new byte[]{}, 15));
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            if (!ClickGuard.isValidClick(style, webView)) {
                return;
            }

            BroadcastHelper.register(adModel, actionListener);

            downloadState = -1;

            boolean isInstalled = AppUtils.isInstalled(adModel);

            AdClickInfo adClickInfo = new AdClickInfo()
                    .setPositionId(positionId)
                    .setAdSource(adSource)
                    .setAdPosition(adPosition)
                    .setView(H5AdWebView.this);

            if (DownloadHandler.shouldStreamDownload(adModel)) {
                downloadState = DownloadHandler.streamDownload(context, adModel, fromType, adClickInfo);
            } else {
                adClickInfo.setInstalled(isInstalled);
                downloadState = handleAdClick(adClickInfo);
            }

            adClickInfo.setDownloadState(downloadState)
                    .setResultCode(-1)
                    .setClickType(2)
                    .setAction(DownloadConstants.ACTION_DOWNLOAD);

            reportEvent(adClickInfo, EncodedStringDecoder.decode(new byte[]{}, 238));
        }
    }

    // Returns 1 when the app was opened, 2 when the ad was opened instead, -1 otherwise.
    private int handleAdClick(AdClickInfo clickInfo) {
        AdMeta meta = adModel.getAdMeta();
        AdRule rule = adModel.getAdRule();
        String adId = adModel.getId();
        clickInfo.setPositionId(positionId)
                .setAdPosition(adPosition);
        if (rule != null && 1 == rule.getType()) {
            ActionResult result = ActionUtils.checkAction(context, adModel, backUrlInfo, adPosition);
            // A successful check reports status 0 with an empty message. A failed check opens the
            // ad and reports the check's code and message.
            if (result.success) {
                AdStatReporter.reportActionResult(adModel, 0, 0, "", positionId, -1, -1, adId);
                return 1;
            } else {
                ActionUtils.openAd(getContext(), adModel, clickInfo);
                AdStatReporter.reportActionResult(adModel, 1, result.code, result.message, positionId, -1, -1, adId);
                return 2;
            }
        }
        if (meta != null) {
            if (ActionUtils.canOpen(getContext(), meta.getDeepLink())) {
                AdReporter.report(adModel, StringDecoder.decode(new byte[]{}, 146), String.valueOf(adPosition));
                ActionUtils.openDeepLink(getContext(), meta.getDeepLink(), adModel, positionId, String.valueOf(adSource), String.valueOf(adPosition));
                return 1;
            } else {
                ActionUtils.openAd(getContext(), adModel, clickInfo);
                return 2;
            }
        }
        return -1;
    }

    /**
     * Does nothing when no ad is bound. Reports an EXPOSURE event first, with -999 for each of its
     * eight numeric arguments.
     */
    private void reportEvent(AdClickInfo clickInfo, String event) {
        AdModel model = adModel;
        if (model == null) {
            return;
        }
        EventReporter.report(model, ReportEventType.EXPOSURE, -999, -999, -999, -999, -999, -999, -999, -999, positionId, clickInfo.extraData, null);

        // Coordinates are set to -999, and adPosition is fixed at 1 here, whatever the bound
        // adPosition is.
        clickInfo.setStartX(-999)
                .setStartY(-999)
                .setEndX(-999)
                .setEndY(-999)
                .setDownloadState(downloadState)
                .setPositionId(positionId)
                .setAdId(model.getId()).setAdPosition(1);

        String source = DownloadUtils.getSource(context, model);
        AdStatReporter.reportAdAction(model, source, clickInfo, String.valueOf(EventType.EVENT_CODE), false, event);
    }

    /**
     * Interactive only. It loads a fixed prefix, a two-key JSON message and a fixed suffix as a
     * URL. pauseAd calls it with false and resumeAd with true.
     */
    public void notifyFocusChanged(boolean focusChange) {
        if (interactive) {
            JSONObject json = new JSONObject();
            try {
                json.put(EncodedStringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 7));
                json.put(EncodedStringDecoder.decode(new byte[]{}, 146), focusChange);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String js = json.toString();
            loadUrl(StringDecoder.decode(new byte[]{}, 123) + js + EncodedStringDecoder.decode(new byte[]{}, 31));
        }
    }
}
