/*
 * Hosts a web ad page and links it to a native video player through a two-way JavaScript channel.
 * loadAd installs a page client and a JsBridge whose listener stores the page's callback names and
 * forwards its play, pause, release, conversion, tracking and data requests. The MediaCallback
 * methods and view visibility changes then push JsMessage callbacks back to the page through
 * sendEvent. State is shared through the handler fields the bridge sets and the flags read by
 * isReady and isPageError. setJSVideoBridge and setOnAdsConvertListener must be set for the page's
 * player and conversion requests to have any effect, and release2 cuts the link in both
 * directions.
 */
package com.vivo.mobilead.unified.base.view.data;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ReportSource;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.unified.base.view.data.JsMessage.Additional;
import com.vivo.mobilead.unified.base.view.data.JsMessage.CallType;
import com.vivo.mobilead.unified.base.view.data.JsMessage.Code;
import com.vivo.mobilead.unified.base.view.data.JsMessage.Data;
import com.vivo.mobilead.unified.base.view.data.JsMessage.Type;
import com.vivo.mobilead.unified.base.view.data.JsMessage.Visibility;
import com.vivo.mobilead.unified.base.view.data.JsMessage.VisibilityInfo;
import com.vivo.mobilead.util.ErrorReportUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements S2View, MediaCallback {
    /**
     * Callback name the page registered for visibility changes; while it is null, updateVisibility
     * sends nothing.
     */
    private String visibilityHandler;
    /**
     * Callback name the page registered through requestVideoCallback; it is notified once, when
     * playback passes completionThreshold.
     */
    private String completionHandler;
    /**
     * Last position seen in onVideoProgress; it stays -1 until the first progress report, so a
     * pause, resume, completion or error before that reports -1.
     */
    private long currentPosition = -1;
    private String presetText = EncodedStringDecoder.decodeString(new byte[]{}, 8);
    private String presetLabel = StringDecoder.decode(new byte[]{}, 171);
    private String presetValue = StringDecoder.decode(new byte[]{}, 254);
    /**
     * Callback name for player state events; every MediaCallback event that reports to the page is
     * skipped while it is null.
     */
    private String eventHandler;
    /**
     * Set by the page client when loading ends; it is one half of the isReady condition.
     */
    private boolean pageFinished;
    private JsBridge jsBridge;

    public AdWebView(Context context,boolean hasHeaderBottom) {
        super(context,hasHeaderBottom);
    }


    /**
     * Starts a fresh page load for the ad. It returns without doing anything when the model or its
     * web material is missing; otherwise it resets the load flags, installs the client and the
     * bridge, and loads the material's URL.
     */
    public void loadAd(final AdModel adModel, final String posId) {
        if (adModel == null || adModel.getWebMaterial() == null) {
            return;
        }
        isCookieAccess = adModel.getAdConfig().isCookieAccess();
        pageFinished = false;
        visibilityHandler = null;
        // A transparent background lets the views behind show through until the page draws.
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getClientConfig(), false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Marks the page as loaded; isReady also needs videoReady, which is set by
                // onGetAdsData.
                AdWebView.this.pageFinished = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The load error is kept in pageError for isPageError and is also reported through
                // ErrorReportUtil with the ad and position id.
                pageError = true;
                ErrorReportUtil.reportError(adModel, posId, 4, 2);
            }
        });
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.JsBridgeListener() {
            @Override
            public void onRegisterVisibilityStateChange(ExtraInfo extraInfo) {
                visibilityHandler = extraInfo.getLink();
            }

            @Override
            public void onRegisterVideoStateChange(ExtraInfo extraInfo) {
                eventHandler = extraInfo.getLink();
            }

            @Override
            public void onSetVideoState(final ExtraInfo extraInfo) {
                // The state is applied on a ThreadUtil worker rather than the bridge thread. A
                // value of 0 pauses and 1 plays; any other value, including the -1 default for a
                // missing key, is ignored.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = extraInfo.getData();
                        int state = JsonParserUtil.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 23), jsonObject, -1);
                        if (state == 0) {
                            if (getJsVideoBridge() != null) {
                                getJsVideoBridge().onPause();
                            }
                        } else if (state == 1) {
                            if (getJsVideoBridge() != null) {
                                getJsVideoBridge().onPlay();
                            }
                        }
                    }
                });
            }

            @Override
            public void onCloseWebview(ExtraInfo extraInfo) {
                // This only releases the native player through JsVideoBridge; the web view itself
                // stays in place.
                ThreadUtil.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (getJsVideoBridge() != null) {
                            getJsVideoBridge().release();
                        }
                    }
                });
            }

            @Override
            public void onGetAdsData(ExtraInfo extraInfo) {
                // Replies to the page's callback with the ad data wrapped in an object. If the
                // material has no web data, the empty string (or any malformed data) makes new
                // JSONObject throw. The page then gets a FAILURE callback and pageError is set
                // instead of videoReady.
                try {
                    final String adsData = adModel.getWebMaterial() != null ? adModel.getWebMaterial().getAdsData() : "";
                    JSONObject result = new JSONObject();
                    result.put(StringDecoder.decode(new byte[]{}, 150), new JSONObject(adsData));
                    JsMessage jsData = new JsMessage().setData(new Data(Code.SUCCESS, result)).setCallType(CallType.CALLBACK)
                            .setCallback(extraInfo.getLink());
                    sendEvent(jsData);
                    // Only a successful data reply sets videoReady, the other half of isReady.
                    videoReady = true;
                } catch (JSONException e) {
                    JsMessage jsData = new JsMessage().setData(new Data(Code.FAILURE, null)).setCallType(CallType.CALLBACK)
                            .setCallback(extraInfo.getLink());
                    sendEvent(jsData);
                    pageError = true;
                }
            }

            @Override
            public void onSendTrack(ExtraInfo extraInfo) {
                JSONObject jsonObject = extraInfo.getData();
                // The event name and an optional detail object are read from the page message;
                // without a detail object, the report carries an empty string.
                String trackEvent = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 198), jsonObject);
                String trackData = "";
                JSONObject trackObject = JsonParserUtil.getObject(EncodedStringDecoder.decodeString(new byte[]{}, 167), extraInfo.getData());
                if (trackObject != null) {
                    trackData = trackObject.toString();
                }

                ReportUtil.reportEvent(adModel, ReportSource.Type.WEB_TRACK, posId, trackEvent, trackData, null, null);
            }

            @Override
            public void onAdsConvert(final ExtraInfo extraInfo) {
                ThreadUtil.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject jsonObject = extraInfo.getData();
                        // A status of 0 is passed on as a conversion and any other value as not
                        // converted; the click info names this view as the source.
                        int status = JsonParserUtil.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 215), jsonObject);
                        if (getAdsConvertListener() != null) {
                            getAdsConvertListener().onAdsConvert(status == 0, new AdClickInfo().setView(AdWebView.this));

                        }

                    }
                });

            }

            @Override
            public void onRequestVideoCallback(ExtraInfo extraInfo) {
                // Re-arms the one-shot completion notice. Clearing completionReported lets
                // onVideoProgress fire again for the new threshold and handler.
                completionReported = false;
                completionThreshold = JsonParserUtil.getLong(EncodedStringDecoder.decodeString(new byte[]{}, 112), extraInfo.getData());
                completionHandler = extraInfo.getLink();
            }
        });
        // The bridge is added before loadUrl because an injected object appears only in pages
        // loaded after it is added.
        addJavascriptInterface(jsBridge, StringDecoder.decode(new byte[]{}, 189));
        loadUrl(adModel.getWebMaterial().getUrl());
    }


    /**
     * Created with the looper of the thread that constructs the view, so posted work runs on that
     * thread.
     */
    private Handler mainHandler = new Handler();

    /**
     * Delivers a message to the page by evaluating a script built around its JSON. Bridge
     * callbacks and player callbacks may call this from other threads, so the script is always
     * posted to mainHandler; a null event is dropped.
     */
    public void sendEvent(final JsMessage event) {
        if (event == null) {
            return;
        }
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                evaluateJavascript(StringDecoder.decode(new byte[]{}, 16)
                        + event.toJson() + StringDecoder.decode(new byte[]{}, 196), null);
            }
        });
    }


    /**
     * True only after the page has finished loading and its ad data request has succeeded.
     */
    public boolean isReady() {
        return pageFinished && videoReady;
    }

    @Override
    public void onPrepared() {
        // Prepared and started events report position 0; the later events report the last progress
        // position.
        if (eventHandler != null) {
            JsMessage event = new JsMessage().setCallType(CallType.CALLBACK)
                    .setData(new Data(Code.SUCCESS,
                            new Additional(Type.PREPARED,
                                    0).toJson())).setCallback(eventHandler);
            sendEvent(event);
        }
    }

    @Override
    public void onVideoStart() {

        if (eventHandler != null) {
            JsMessage event = new JsMessage().setCallType(CallType.CALLBACK)
                    .setData(new Data(Code.SUCCESS,
                            new Additional(Type.PLAYING,
                                    0).toJson())).setCallback(eventHandler);
            sendEvent(event);
        }
    }

    @Override
    public void onVideoPause() {
        if (eventHandler != null) {
            JsMessage event = new JsMessage().setCallType(CallType.CALLBACK)
                    .setData(new Data(Code.SUCCESS,
                            new Additional(Type.PAUSED,
                                    currentPosition).toJson())).setCallback(eventHandler);
            sendEvent(event);
        }
    }

    @Override
    public void onVideoResume() {
        if (eventHandler != null) {
            JsMessage event = new JsMessage().setCallType(CallType.CALLBACK)
                    .setData(new Data(Code.SUCCESS,
                            new Additional(Type.PLAYING,
                                    currentPosition).toJson())).setCallback(eventHandler);
            sendEvent(event);
        }
    }

    @Override
    public void onVideoCompletion() {
        if (eventHandler != null) {
            JsMessage event = new JsMessage().setCallType(CallType.CALLBACK)
                    .setData(new Data(Code.SUCCESS,
                            new Additional(Type.COMPLETED,
                                    currentPosition)
                                    .toJson()))
                    .setCallback(eventHandler);
            sendEvent(event);
        }
    }

    @Override
    public void onVideoError(int errorCode, int innerCode, String errorMessage) {

        // Errors go out with the ERROR type inside a SUCCESS data block, like the other player
        // events.
        if (eventHandler != null) {
            JsMessage event = new JsMessage().setCallType(CallType.CALLBACK)
                    .setData(new Data(Code.SUCCESS,
                            new Additional(Type.ERROR,
                                    currentPosition).toJson())).setCallback(eventHandler);
            sendEvent(event);
        }
    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // Stored first so that later pause, resume, completion and error messages carry this
        // position.
        currentPosition = position;
        if (eventHandler != null) {
            JsMessage event = new JsMessage().setCallType(CallType.CALLBACK)
                    .setData(new Data(Code.SUCCESS,
                            new Additional(Type.PLAYING,
                                    position)
                                    .toJson()))
                    .setCallback(eventHandler);
            sendEvent(event);
        }
        // Fires the completion callback at most once per requestVideoCallback. With a threshold of
        // 5000, a report at 4800 sends nothing; the report at 5100 sends it and sets
        // completionReported, and later reports are skipped. A threshold of 0 or less, or a
        // missing handler, never fires.
        if (!completionReported && completionHandler != null && completionThreshold > 0 && position >= completionThreshold) {
            completionReported = true;
            JsMessage event = new JsMessage().setData(new Data(Code.SUCCESS,
                    null))
                    .setCallback(completionHandler).setCallType(CallType.CALLBACK);
            sendEvent(event);
        }
    }


    @Override
    public void onVideoBuffering(int percent) {

    }

    public boolean isPageError() {
        return pageError;
    }

    /**
     * Detaches this view from its parent and cuts both directions of the bridge: later page calls
     * reach no listener, and play, pause, release and conversion requests find no native target.
     */
    public void release2() {


        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }

        jsVideoBridge = null;
        adsConvertListener = null;

    }

    /**
     * Last visibility state sent to the page, starting as false. The five window and view
     * callbacks compare against it so only changes are sent; the first VISIBLE message goes out
     * when all the conditions first hold.
     */
    private boolean attached;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view counts as visible only when it is shown, its window has focus and is visible,
        // and it is attached; losing any one of these, such as focus, counts as hidden.
        boolean visible = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            updateVisibility(attached);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean visible = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            updateVisibility(attached);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean visible = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            updateVisibility(attached);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean visible = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            updateVisibility(attached);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility value passed in rather than getVisibility(), so the change being
        // delivered is the one tested.
        boolean visible = visibility == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visible != attached) {
            attached = visible;
            updateVisibility(attached);
        }
    }

    private void updateVisibility(boolean attached) {
        // Changes made before the page registers a handler still update attached but are never
        // replayed, so the first message after registration comes only with the next change.
        if (visibilityHandler == null) {
            return;
        }
        JsMessage v = new JsMessage();
        v.setCallback(visibilityHandler);
        v.setData(new Data(Code.SUCCESS, new VisibilityInfo(attached ? JsMessage.Visibility.VISIBLE : JsMessage.Visibility.INVISIBLE).toJson()));
        v.setCallType(CallType.CALLBACK);
        sendEvent(v);
    }

    /**
     * Native player controls the page drives through onSetVideoState and onCloseWebview; it may be
     * null, which both paths check.
     */
    private JsVideoBridge jsVideoBridge;

    /**
     * Set by a failed load or a failed ad data reply, and exposed through isPageError.
     */
    private boolean pageError;
    private boolean videoReady;
    /**
     * Position at which the completion callback fires, taken from the page's requestVideoCallback
     * message.
     */
    private long completionThreshold;
    private boolean completionReported;

    /**
     * Actions the page can ask of the native player; each is run on a ThreadUtil worker.
     */
    public interface JsVideoBridge {
        void onPlay();

        void onPause();

        void release();

    }

    public void setJSVideoBridge(JsVideoBridge jsVideoBridge) {
        this.jsVideoBridge = jsVideoBridge;
    }

    private JsVideoBridge getJsVideoBridge() {
        return jsVideoBridge;
    }


    /**
     * Receives the page's conversion result together with click info naming this view.
     */
    public interface AdsConvertListener {
        void onAdsConvert(boolean convert, AdClickInfo click);
    }

    private AdsConvertListener adsConvertListener;

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        adsConvertListener = listener;
    }

    private AdsConvertListener getAdsConvertListener() {
        return adsConvertListener;
    }
}
