/*
 * Shows a web page whose address arrives as an Intent extra and reports a yes/no outcome to the
 * Notifier singleton. onCreate finds the WebView, reads url and then calls initWebView, which
 * configures settings, exposes JsObject to page script and loads the page, or shows a toast and
 * finishes when no url was given. The page answers by calling showDescription, which records
 * resultConfirmed and dispatches it. onPause dispatches false whenever no confirmation has been
 * recorded, so a negative answer can be sent both by the bridge and again on pause.
 */
package com.talrora;

import app.cdkey.ui.Notifier;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zf.myds.vivo.R;

public class SurveyActivity extends AppCompatActivity {

    public WebView webView;
    public String  url;
    /**
     * Written by the bridge and read in onPause to decide whether a negative result still has to
     * be sent.
     */
    public boolean resultConfirmed;
    /**
     * Tag used by JsObject when logging calls from the page.
     */
    public String logTag = EncodedStringDecoder.decode(new byte[]{}, 22);



    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(){
        WebSettings  settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);
        // JavaScript must be on for the JsObject bridge and for the URL loaded in onPageFinished
        // to run in the page.
        webView.getSettings().setJavaScriptEnabled(true);

        //给JS提供接口
        webView.addJavascriptInterface(new JsObject(), EncodedStringDecoder.decode(new byte[]{}, 147));
        //允许使用dom
        webView.getSettings().setDomStorageEnabled(true);
        //聚焦webview
        webView.requestFocus();
        //适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //5.0以上不允许https页面加载http内容
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Pages loaded over https may not pull in http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 8.0以上开启安全浏览
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);  // api 26
        }
        // With no url extra, a toast is shown and finish is called; the code after this block
        // still runs and installs the client on the unused WebView.
        if (null!=url){
            webView.loadUrl(url);
        }else{
            //获取当前语言类型
            boolean isChina = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(EncodedStringDecoder.decode(new byte[]{}, 100));
            String message = "";
            if (isChina){
                message=EncodedStringDecoder.decode(new byte[]{}, 116);
            }else{
                message=EncodedStringDecoder.decode(new byte[]{}, 151);
            }
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url){
                // Loads a fixed decoded URL into the WebView each time any page finishes loading.
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 12));

                super.onPageFinished(webView, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在本页加载问卷所在站点的链接
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(SurveyActivity.this.url).getHost())) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view,errorCode,description,failingUrl);
            }
        });
    }
    // 供JS调用的接口
    public final class JsObject {
        /**
         * Called by page script, which per the WebView API runs off the UI thread. The first
         * argument is logged with the url, and resultConfirmed becomes true only on an exact match
         * with a decoded value; a null argument throws at equals after logging and before any
         * dispatch.
         */
        @JavascriptInterface
        public void showDescription(String str) {
            Logger.logInfo(logTag,StringDecoder.decode(new byte[]{}, 34)+url+StringDecoder.decode(new byte[]{}, 204)+str);
            if (str.equals(StringDecoder.decode(new byte[]{}, 117))){
                resultConfirmed = true;
            }else{
                resultConfirmed = false;
            }
            // Dispatches on every call, with both true and false results.
            Notifier.getInstance().dispatchResponse(resultConfirmed);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        findViews();
        Intent intent = getIntent();
        // The url must be read before initWebView, which either loads it or finishes when it is
        // null.
        url = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 16));
        initWebView();
        // Starts with no confirmation recorded.
        resultConfirmed = false;
    }
    public final void findViews(){
        webView=findViewById(R.id.game_webview_survey);

    }

    @Override
    public void onPause(){
        super.onPause();
        // Once confirmed, pausing sends nothing more. Otherwise false is sent on every pause,
        // including the pause that follows finish on the no-url path.
        if (resultConfirmed){
            return;
        }
        Notifier.getInstance().dispatchResponse(resultConfirmed);
    }
}
