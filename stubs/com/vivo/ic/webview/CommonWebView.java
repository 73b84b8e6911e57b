package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/** Stand-in for the vivo WebView library's CommonWebView: a WebView with JavaScript on that knows whether it was touched; isCookieAccess is the ad views' cookie setting. */
public class CommonWebView extends WebView {
    public boolean isCookieAccess;

    public CommonWebView(Context context, boolean hasHeaderBottom) {
        this(context, null, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }

    private boolean clicked;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        clicked |= event.getAction() == MotionEvent.ACTION_UP;
        return super.onTouchEvent(event);
    }

    /** Whether the page was touched (a real click) before, for instance, a download began. */
    public boolean isClick() {
        return clicked;
    }
}
