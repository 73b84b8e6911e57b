/*
 * A CommonWebView with a transparent background that raises itself above its siblings on
 * construction. setLightComponentsListener stores the listener and, only when it is non-null,
 * exposes a LightComponentsBridge to page scripts. loadAd stores the model, copies the material's
 * cookie-access flag and installs an AdWebViewClient. That client reports load errors with the
 * caller-supplied source.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.util.crypto.EncodedStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

public class AdWebView extends CommonWebView implements S9View {
    private String defaultText = EncodedStringDecoder.decodeString(new byte[]{}, 27);
    private String extraText = EncodedStringDecoder.decodeString(new byte[]{}, 80);
    private String reserveText = EncodedStringDecoder.decodeString(new byte[]{}, 216);
    private AdModel adModel;
    private LightComponentsListener listener;

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    private void initView() {
        this.setBackgroundColor(Color.TRANSPARENT);
        this.bringToFront();
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        // A null listener still replaces the stored one, but no bridge is added.
        if (listener != null) {
            addJavascriptInterface(new LightComponentsBridge(getContext(), this,
                    this.listener), EncodedStringDecoder.decodeString(new byte[]{}, 165));
        }
    }

    public void loadAd(AdModel adModel, final String from) {
        this.adModel = adModel;
        // A null model clears the stored model and returns before installing a client, so any
        // client set by an earlier call stays active.
        if (adModel == null) {
            return;
        }
        AdMaterial material = adModel.getMaterial();
        if (material != null) {
            // isCookieAccess is inherited from CommonWebView. When the model has no material, the
            // flag keeps its previous value.
            this.isCookieAccess = material.isCookieAccess();
        }
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getWebConfig(), false, adModel) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The report reads the adModel field at the time of the error rather than the
                // model passed in, so it reflects whichever model loadAd stored most recently.
                ReportUtil.report(AdWebView.this.adModel, from, 1, 1);
            }
        });
    }
}
