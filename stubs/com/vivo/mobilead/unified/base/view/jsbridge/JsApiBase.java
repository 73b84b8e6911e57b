package com.vivo.mobilead.unified.base.view.jsbridge;

/** Stand-in for the vivo ad SDK's JsApiBase: the base of the objects an interactive ad page calls (their methods are the @JavascriptInterface ones). */
public abstract class JsApiBase {
}
