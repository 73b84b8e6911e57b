/*
 * Shows web content in a WebView and reports outcomes back to the launching activity through
 * setResult codes. The content is either HTML text found through ConfigManager and AssetReader or
 * a URL passed in the launching Intent. onCreate configures the WebView and picks the content
 * source, and only when no local HTML was found does it install PageClient, ChromeClient,
 * DownloadHandler and JsBridge. PageClient and the retry button share errorState and the two
 * loading views: a main-frame error sets ERROR_FLAG so onPageFinished shows the retry layout, and
 * retry clears it before reloading. ChromeClient's file chooser stores filePathCallback, which
 * onActivityResult answers once and then clears.
 */
package com.braratra;

import app.report2.SdkManager;
import sdk.platform.base.app.model.TaskConfig;
import sdk.platform.base.support.download.DownloadTaskManager;
import app.util.AssetReader;
import app.util.ByteStringUtil;
import app.util.ConfigManager;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zf.myds.vivo.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Single-screen activity whose inner classes reach its fields and private helpers directly, so the
 * fields below act as state shared by every callback.
 */
public class WebViewActivity extends Activity {
    /**
     * Exposed through getWebView so the inner clients and the retry listener use the same
     * instance.
     */
    public WebView webView;
    
    /**
     * Result code set by giveReward and onFreegetButtonClick; the caller receives it only after
     * the activity finishes.
     */
    static final int JS_RESULT_SUCCESS = 2;
    /**
     * Result code set by jumpTo; a later setResult call replaces it before finish.
     */
    static final int JS_RESULT_JUMP = 3;
    /**
     * Last page load progress, from 0 to 100, written by setPageProgress from
     * ChromeClient.onProgressChanged.
     */
    public int progress;
    /**
     * Retry layout: hidden at start, shown after load errors, hidden again when a page starts, a
     * URL is intercepted or retry is tapped.
     */
    public RelativeLayout loadingLayout;
    /**
     * Loading indicator; every use checks for null in case the layout lacks the view.
     */
    public View loadingView = null;
    /**
     * The only nonzero value errorState takes; onPageFinished compares against it to decide
     * whether to show the retry layout.
     */
    private static final int ERROR_FLAG = 1;
    /**
     * Set to ERROR_FLAG by the legacy onReceivedError and reset to 0 only by the retry button, so
     * an error keeps the retry layout showing after later page finishes until retry.
     */
    public int errorState = 0;
    public TextView retryButton;
    /**
     * Starts as an empty string, never null, so the later length log and emptiness checks need no
     * null test.
     */
    public String htmlContent = "";

    /**
     * Builds a chooser from the Intent's action, category and type; request code 0x9001 is the
     * value onActivityResult checks before passing a result to filePathCallback.
     */
    public final void startFileChooser() {
        Intent intent = new Intent(EncodedStringDecoder.decodeString(new byte[]{}, 50));
        intent.addCategory(EncodedStringDecoder.decodeString(new byte[]{}, 168));
        intent.setType(StringDecoder.decodeString(new byte[]{}, 167));

        startActivityForResult(Intent.createChooser(intent, 
            StringDecoder.decodeString(new byte[]{}, 146)), 0x9001);
    }

    /**
     * Set by onShowFileChooser and answered and cleared in onActivityResult; it stays null outside
     * a pending file selection.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Back key is consumed (returns true) and routed to onBackPressed, so the WebView's own page
     * history is never walked back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Always closes the activity; any result recorded earlier by JsBridge or the button handler is
     * delivered with this finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Uses the same close path as the back key.
     */
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.qv_);


        loadingView = findViewById(R.id.n8g);

        loadingLayout = findViewById(R.id.wpo);
        retryButton = findViewById(R.id.qqd);

        // The retry layout stays hidden until an error path shows it.
        loadingLayout.setVisibility(View.GONE);

        TextView loadingText = findViewById(R.id.loading_text_id);
        // For any device language other than the one compared here, the loading label text is
        // replaced; a layout without the label is skipped.
        if(loadingText != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(EncodedStringDecoder.decodeString(new byte[]{}, 163))){
            loadingText.setText(EncodedStringDecoder.decodeString(new byte[]{}, 238));
        }

        webView = findViewById(R.id.spd);
        webView.setBackgroundColor(Color.WHITE);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are needed for the bridge methods and page scripts; the file
        // and content access flags apply to pages loaded from local files or content URIs.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        
        // Set mixed content mode for Android 5.0+ (API 21+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP subresources on API 21 and above.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        
        // Enable safe browsing for newer Android versions
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        // Three extras drive setup: url is the remote page, screen selects orientation, the HTML
        // key and tablet layout, and name sets the title and zoom behaviour.
        final String url = intent.getStringExtra(EncodedStringDecoder.decodeString(new byte[]{}, 224));
        String screen = intent.getStringExtra(StringDecoder.decodeString(new byte[]{}, 51));
        String name = intent.getStringExtra(EncodedStringDecoder.decodeString(new byte[]{}, 184));

        // Only one screen value forces portrait; any exception from the orientation request is
        // swallowed so onCreate continues.
        if(screen != null && screen.equals(StringDecoder.decodeString(new byte[]{}, 87))){
            try{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }catch (Exception ex){

            }
        }

        // Built-in zoom is enabled only for two particular names; a null or empty name, or any
        // other name, disables it.
        if(!TextUtils.isEmpty(name)){
            if(name.equals(EncodedStringDecoder.decodeString(new byte[]{}, 68)) || name.equals(StringDecoder.decodeString(new byte[]{}, 82))){
                 settings.setBuiltInZoomControls(true);
            } else {
                settings.setBuiltInZoomControls(false);
            }
        } else {
            settings.setBuiltInZoomControls(false);
        }

        int orientation = getResources().getConfiguration().orientation;
        // Text zoom scaling runs only in portrait and for one particular name; other cases keep
        // the WebView's default text zoom.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(!TextUtils.isEmpty(name)){
                if(name.equals(StringDecoder.decodeString(new byte[]{}, 195))){
                    // 竖屏时的处理
                    float widthPixels=getResources().getDisplayMetrics().widthPixels;
                    // Scale is screen width over 860, rounded half up to two places and capped at
                    // 1; for example 720 pixels gives 0.8372, then 0.84, so textZoom is 193, while
                    // 1080 pixels gives 1.26, capped to 1, so textZoom is 230.
                    BigDecimal widthScale = new BigDecimal(widthPixels/860);
                    BigDecimal backScale = widthScale.setScale(2,BigDecimal.ROUND_HALF_UP);
                    double maxScale = (double) 1;
                    double minScale = Math.min(backScale.doubleValue(), maxScale);
                    int textZoom = (int) (230 * minScale);
                    settings.setTextZoom(textZoom);
                }
            }
        }

        htmlContent = "";
        try {
            String tokenKey = "";
            // Two screen values each map to their own config key; any other screen, including
            // null, leaves tokenKey empty and skips the local HTML lookup.
            if(TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 141), screen) || TextUtils.equals(EncodedStringDecoder.decodeString(new byte[]{}, 223), screen)){
                tokenKey = TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 141), screen) ? StringDecoder.decodeString(new byte[]{}, 242) : StringDecoder.decodeString(new byte[]{}, 178);
            }

            Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 28), StringDecoder.decodeString(new byte[]{}, 121) + tokenKey);
            if(!TextUtils.isEmpty(tokenKey)) {
                // The config value is the file name to search for; the first match AssetReader
                // returns becomes the page source.
                String fileName = ConfigManager.getInstance(this).lookup(tokenKey);
                Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 86), EncodedStringDecoder.decodeString(new byte[]{}, 184) + fileName);

                List<String> dfsList = AssetReader.findFiles(SdkManager.sharedInstance().getContext(), "", fileName);
                if (dfsList != null && dfsList.size() > 0) {
                    htmlContent = dfsList.get(0);
                    // In every AssetReader mode except 3, the found string is passed twice through
                    // ByteStringUtil.decodeString before use; in mode 3 it is used as found.
                    if (AssetReader.getMode() != 3) {
                        htmlContent = ByteStringUtil.decodeString(ByteStringUtil.decodeString(dfsList.get(0)));
                    }
                }
            }
        } catch (Throwable ex){
            ex.printStackTrace();
        }

        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 195), EncodedStringDecoder.decodeString(new byte[]{}, 253) + htmlContent.length());
        // Source priority is local HTML, then the url extra, then a language-dependent toast and
        // finish; finish does not stop onCreate, so the remaining setup below still runs.
        if(!TextUtils.isEmpty(htmlContent)){
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // Loads the HTML with an empty base URL and no history URL; the loading view is hidden
            // first because no PageClient is installed in this mode to hide it.
            webView.loadDataWithBaseURL("",
                htmlContent, EncodedStringDecoder.decodeString(new byte[]{}, 124), EncodedStringDecoder.decodeString(new byte[]{}, 12), null);
        } else if(url != null){
            webView.loadUrl(url);
        } else {
            boolean isZh = getResources().getConfiguration().locale.getLanguage()
                .equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 196));
            String msg = isZh ? 
                EncodedStringDecoder.decodeString(new byte[]{}, 16) : 
                StringDecoder.decodeString(new byte[]{}, 159);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            finish();
        }

        Logger.logDebug(StringDecoder.decodeString(new byte[]{}, 50), StringDecoder.decodeString(new byte[]{}, 40) + url);
        // Captured for the listener; when url is empty, a retry tap only hides the retry layout
        // and reloads nothing.
        final String finalUrl = url;
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped button in over 300 ms as click feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();

                if (getWebView() != null) {
                    getLoadingLayout().setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(finalUrl)) {
                        // 重新显示自定义加载界面
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Clears the error flag before reloading so onPageFinished does not reshow
                        // the retry layout for a successful retry.
                        setErrorState(0);
                        getWebView().loadUrl(finalUrl);
                    }
                }
            }
        });
        
        // Clients, download handling and the bridge are installed only in URL mode; local HTML
        // runs with default clients, so its scripts cannot reach JsBridge.
        if(TextUtils.isEmpty(htmlContent)){
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ChromeClient());
            webView.setDownloadListener(new DownloadHandler());

            webView.addJavascriptInterface(new JsBridge(), StringDecoder.decodeString(new byte[]{}, 69));
        }


        // Title comes from the name extra when present; ChromeClient replaces it with the page
        // title only when its own name lookup is empty.
        if(name != null){
            TextView title = findViewById(R.id.ig6);
            title.setText(name);
        }

        // For any non-null screen, the tablet close button is removed if the layout has it, and
        // the WebView is resized to fill the space below the yzc view with zero margins.
        if(screen != null){
            ImageButton tabletCloseButton = findViewById(R.id.nrr);
            if(tabletCloseButton != null){
                ViewGroup parent = (ViewGroup) tabletCloseButton.getParent();
                if (parent != null) {
                    parent.removeView(tabletCloseButton);
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.BELOW, R.id.yzc);
                params.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(params);
            }
        }
    }

    /**
     * Methods exposed to page JavaScript; WebView calls them on a background thread, not the UI
     * thread, and setResult only records the result until the activity finishes.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void jumpTo(String data) {
            Intent intent = new Intent();
            intent.putExtra(EncodedStringDecoder.decodeString(new byte[]{}, 202), data);
            setResult(JS_RESULT_JUMP, intent);
        }

        @JavascriptInterface
        public void giveReward(String data) {
            Intent intent = new Intent();
            intent.putExtra(EncodedStringDecoder.decodeString(new byte[]{}, 241), data);
            setResult(JS_RESULT_SUCCESS, intent);
        }


        @JavascriptInterface
        public void openWeb(String data) {
            try {
                final String action = StringDecoder.decodeString(new byte[]{}, 112);
                Uri uri = Uri.parse(data);
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {}
        }


        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }
    }


    /**
     * Drives the loading indicator and retry layout from page events and sends non-matching URLs
     * out to other activities.
     */
    public class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 14), StringDecoder.decodeString(new byte[]{}, 157));
            getLoadingLayout().setVisibility(View.GONE);
            
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 233), StringDecoder.decodeString(new byte[]{}, 201));
            
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            
            // Check error state
            if (getErrorState() == ERROR_FLAG) {
                if (getLoadingLayout() != null) {
                    getLoadingLayout().setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 155), EncodedStringDecoder.decodeString(new byte[]{}, 121) + description);
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 182), StringDecoder.decodeString(new byte[]{}, 57) + failingUrl);
            setErrorState(ERROR_FLAG);
            
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            
            if (view != null) {
                view.loadUrl(StringDecoder.decodeString(new byte[]{}, 76));
                getWebView().loadUrl(StringDecoder.decodeString(new byte[]{}, 240) + StringDecoder.decodeString(new byte[]{}, 16));
            }
            if (getLoadingLayout() != null) {
                getLoadingLayout().setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Logs error code and description, then the failing request's URL, method and every
            // request header.
            if(error != null){
                int errorCode = error.getErrorCode();
                CharSequence des = error.getDescription();
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 198), 
                    EncodedStringDecoder.decodeString(new byte[]{}, 83) + errorCode +
                    StringDecoder.decodeString(new byte[]{}, 116) + des);
            }

            if(request != null){
                Uri requestUrl = request.getUrl();
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 14), StringDecoder.decodeString(new byte[]{}, 173) + requestUrl);
                String method = request.getMethod();
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 99), StringDecoder.decodeString(new byte[]{}, 78) + method);
                for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()){
                    Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 182), StringDecoder.decodeString(new byte[]{}, 157) + entry.getKey() + EncodedStringDecoder.decodeString(new byte[]{}, 23) + entry.getValue());
                }
            }
            // The base implementation forwards main-frame errors to the legacy callback above,
            // which performs the error handling; without it, no retry layout would appear on these
            // API levels.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 42), StringDecoder.decodeString(new byte[]{}, 156));
            if(errorResponse != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                int statusCode = errorResponse.getStatusCode();
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 228), StringDecoder.decodeString(new byte[]{}, 79) + statusCode);
                String reason = errorResponse.getReasonPhrase();
                Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 242), EncodedStringDecoder.decodeString(new byte[]{}, 138) + reason);
            }
            if(request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 26), StringDecoder.decodeString(new byte[]{}, 162) + request.getUrl());
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Logs the primary SSL error code.
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 121), StringDecoder.decodeString(new byte[]{}, 240) + error.getPrimaryError());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 197), StringDecoder.decodeString(new byte[]{}, 199) + url);
            getLoadingLayout().setVisibility(View.GONE);
            if(url.startsWith(StringDecoder.decodeString(new byte[]{}, 79)) || url.startsWith(StringDecoder.decodeString(new byte[]{}, 140))){
                return false;
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 92), uri);
                    startActivity(intent);
                } catch (Exception e) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Tracks progress and title, shows page alerts natively and bridges the HTML file input to the
     * system chooser.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 241), 
                EncodedStringDecoder.decodeString(new byte[]{}, 131) + progress);
            // Stores progress on the activity; no view is updated from it here.
            WebViewActivity.this.setPageProgress(progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 194), 
                StringDecoder.decodeString(new byte[]{}, 184) + title);
            // The extra key read here differs from the one onCreate used for the title; only an
            // empty or missing value lets the page title replace the header text.
            String name = getIntent().getStringExtra(EncodedStringDecoder.decodeString(new byte[]{}, 185));
            TextView t = findViewById(R.id.ig6);
            if(name == null || name.length() == 0){
                t.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 178), EncodedStringDecoder.decodeString(new byte[]{}, 30) + message);
            AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder.decodeString(new byte[]{}, 239);
            String ok = EncodedStringDecoder.decodeString(new byte[]{}, 103);
            if(!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 108))) {
                title = EncodedStringDecoder.decodeString(new byte[]{}, 62);
                ok = StringDecoder.decodeString(new byte[]{}, 241);
            }
            alert.setTitle(title)
            .setMessage(message)
            .setPositiveButton(ok, null);
            alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Logger.logVerbose(StringDecoder.decodeString(new byte[]{}, 201), StringDecoder.decodeString(new byte[]{}, 225) + keyCode + StringDecoder.decodeString(new byte[]{}, 199) + event);
                    return true;
                }
            });
            alert.setCancelable(false);
            alert.create().show();
            // The alert is confirmed at once, so the page's script continues without waiting for
            // the dialog to close; returning true stops WebView from showing its own dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, 
            ValueCallback<Uri[]> callback, FileChooserParams params) {
            Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 64), 
                EncodedStringDecoder.decodeString(new byte[]{}, 43));
            filePathCallback = callback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }
    
    /**
     * Private entry point the inner ChromeClient uses to launch the chooser.
     */
    private void openFileChooser() {
        startFileChooser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 217), 
            StringDecoder.decodeString(new byte[]{}, 224) + requestCode + 
            EncodedStringDecoder.decodeString(new byte[]{}, 248));

        if (resultCode == Activity.RESULT_OK) {
            // A successful result for another request code returns early and keeps the pending
            // callback.
            if (requestCode != 0x9001 || filePathCallback == null) {
                return;
            }
            // Passes a one-element array; when the chooser returns no Intent the element is null.
            Uri result = intent == null ? null : intent.getData();
            filePathCallback.onReceiveValue(new Uri[]{result});
        } else if (resultCode == Activity.RESULT_CANCELED && filePathCallback != null) {
            // Cancel answers with null regardless of request code so the page's file input can be
            // used again.
            filePathCallback.onReceiveValue(null);
        } else {
            // Any other result code leaves the callback pending.
            return;
        }
        // Cleared only after an answer, so each callback is answered at most once.
        filePathCallback = null;
    }

    /**
     * Closes with the success code and no data.
     */
    public void onFreegetButtonClick (View view){
        setResult(JS_RESULT_SUCCESS);
        finish();
    }

    /**
     * Offers one confirmation dialog at a time for WebView downloads and queues accepted ones with
     * DownloadTaskManager.
     */
    public class DownloadHandler implements DownloadListener {
        public String downloadUrl;
        public Dialog dialog;
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            // Updated even while a dialog is already showing, so a confirm then downloads the most
            // recent URL and no second dialog appears.
            downloadUrl = url;
            if (dialog == null) {
                String title = EncodedStringDecoder.decodeString(new byte[]{}, 255);
                String message = EncodedStringDecoder.decodeString(new byte[]{}, 61);
                String yes = StringDecoder.decodeString(new byte[]{}, 243);
                String no = StringDecoder.decodeString(new byte[]{}, 120);
                // For any device language other than the one compared here, all four dialog texts
                // are replaced.
                if(!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 154))) {
                    title = StringDecoder.decodeString(new byte[]{}, 237);
                    message = StringDecoder.decodeString(new byte[]{}, 7);
                    yes = StringDecoder.decodeString(new byte[]{}, 79);
                    no = StringDecoder.decodeString(new byte[]{}, 126);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmDownload(downloadUrl);
                                // Every dismissal path clears the reference, so the next download
                                // request builds a fresh dialog.
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .show();
                // Outside taps do not close it; the back key still cancels it through the cancel
                // listener.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void confirmDownload(String url) {
            // Of the TaskConfig values, only channel and message feed the task built below.
            TaskConfig taskPriority = new TaskConfig();
            taskPriority.minVersion = 0;
            taskPriority.retryCount = 0;
            taskPriority.enabled = 1;
            // File name is one of two strings chosen by device language.
            taskPriority.message = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(EncodedStringDecoder.decodeString(new byte[]{}, 7)) ?
                    EncodedStringDecoder.decodeString(new byte[]{}, 100) : StringDecoder.decodeString(new byte[]{}, 24);
            taskPriority.channel = url;
            taskPriority.priority = 0;
            DownloadTaskManager taskManager = DownloadTaskManager.getInstance(WebViewActivity.this);
            DownloadTaskManager.Task task = new DownloadTaskManager.Task(taskPriority.channel);
            task.setFileName(taskPriority.message);
            // The MIME type is a fixed prefix followed by the current time in milliseconds, so it
            // differs for each submitted task.
            task.setMimeType(EncodedStringDecoder.decodeString(new byte[]{}, 3) + System.currentTimeMillis());
            taskManager.submitTask(task);
        }
    }

    /**
     * Package-private accessors the inner clients and retry listener use for the shared views.
     */
    WebView getWebView() {
        return webView;
    }

    RelativeLayout getLoadingLayout() {
        return loadingLayout;
    }

    /**
     * Read by onPageFinished to decide whether to show the retry layout.
     */
    private int getErrorState() {
        return errorState;
    }

    /**
     * Written with ERROR_FLAG by the legacy error callback and with 0 by the retry button.
     */
    private void setErrorState(int errorState) {
        this.errorState = errorState;
    }

    /**
     * Written only from ChromeClient.onProgressChanged.
     */
    private void setPageProgress(int progress) {
        this.progress = progress;
    }
}
