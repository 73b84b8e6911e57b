/*
 * Receives calls from page scripts and turns each JSON string argument into an ExtraInfo for the
 * matching listener method. Methods marked with JavascriptInterface run on a WebView background
 * thread, not the UI thread. Each forwarding method reads the listener into a local first, so a
 * setListener(null) during release cannot cause a null dereference between the check and the call,
 * and a null listener drops the call. Malformed JSON is logged and dropped. Only getAdsData
 * catches every Exception, so it alone also logs failures thrown by the listener instead of
 * letting them reach the caller.
 */
package com.vivo.mobilead.unified.base.view.data;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.antifraud.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给广告素材页面调用的 JS 接口，调用会转发给 {@link JsBridgeListener}
 */
public class JsBridge {

    /**
     * One callback per page request; each receives the parsed message, and the host reads its link
     * and data.
     */
    public interface JsBridgeListener {

        void onRegisterVisibilityStateChange(ExtraInfo info);

        void onRegisterVideoStateChange(ExtraInfo info);

        void onSetVideoState(ExtraInfo info);

        void onCloseWebview(ExtraInfo info);

        void onGetAdsData(ExtraInfo info);

        void onAdsConvert(ExtraInfo info);

        void onSendTrack(ExtraInfo info);

        void onRequestVideoCallback(ExtraInfo info);

    }

    /**
     * Set to null by the host on release and read once per call.
     */
    private JsBridgeListener listener;

    public JsBridge() {

    }

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the page name the callback that should receive visibility changes.
     */
    @JavascriptInterface
    public void registerVisibilityStateChange(String info) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onRegisterVisibilityStateChange(new ExtraInfo(new JSONObject(info)));
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 104),
                    EncodedStringDecoder.decodeString(new byte[]{}, 61), e);
        }

    }

    /**
     * Lets the page name the callback for player state events.
     */
    @JavascriptInterface
    public void registerVideoStateChange(String info) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onRegisterVideoStateChange(new ExtraInfo(new JSONObject(info)));
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 189),
                    StringDecoder.decode(new byte[]{}, 88), e);
        }
    }

    /**
     * Page request to play or pause the native player.
     */
    @JavascriptInterface
    public void setVideoState(String info) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onSetVideoState(new ExtraInfo(new JSONObject(info)));
            }
        } catch (JSONException e) {
            LogUtil.e(EncodedStringDecoder.decodeString(new byte[]{}, 139),
                    StringDecoder.decode(new byte[]{}, 5), e);
        }
    }

    /**
     * Page request for ad data; the reply goes to the callback named in the message. The broader
     * catch also logs any runtime failure raised while the listener builds that reply.
     */
    @JavascriptInterface
    public void getAdsData(String info) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onGetAdsData(new ExtraInfo(new JSONObject(info)));
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 234),
                    EncodedStringDecoder.decodeString(new byte[]{}, 178), e);
        }
    }

    /**
     * Reports a conversion result from the page.
     */
    @JavascriptInterface
    public void adsConvert(String info) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onAdsConvert(new ExtraInfo(new JSONObject(info)));
            }
        } catch (JSONException e) {
            LogUtil.e(EncodedStringDecoder.decodeString(new byte[]{}, 98),
                    StringDecoder.decode(new byte[]{}, 156), e);
        }

    }

    /**
     * Forwards a tracking event named by the page.
     */
    @JavascriptInterface
    public void sendTrack(String info) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onSendTrack(new ExtraInfo(new JSONObject(info)));
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 254),
                    StringDecoder.decode(new byte[]{}, 25), e);
        }
    }

    /**
     * Accepted from the page but has no effect.
     */
    @JavascriptInterface
    public void reduceTime(String info) {
    }

    /**
     * Page request to release the native player.
     */
    @JavascriptInterface
    public void closeWebview(String info) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onCloseWebview(new ExtraInfo(new JSONObject(info)));
            }
        } catch (JSONException e) {
            LogUtil.e(EncodedStringDecoder.decodeString(new byte[]{}, 34),
                    StringDecoder.decode(new byte[]{}, 13), e);
        }
    }

    /**
     * Registers a callback and a position threshold for the one-shot completion notice.
     */
    @JavascriptInterface
    public void requestVideoCallback(String info) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onRequestVideoCallback(new ExtraInfo(new JSONObject(info)));
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 251),
                    EncodedStringDecoder.decodeString(new byte[]{}, 222), e);
        }
    }

}
