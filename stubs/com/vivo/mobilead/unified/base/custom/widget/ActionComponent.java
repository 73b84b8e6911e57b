package com.vivo.mobilead.unified.base.custom.widget;

import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Stand-in for the vivo ad SDK's action component of its end page templates: the button with the ad's action text. */
public class ActionComponent extends NativeViewBase {
    public ActionComponent(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new TextView(context.forViewConstruction());
    }

    public void setAdModel(AdModel adModel) {
        ((TextView) __mNative).setText(adModel.json.optString("buttonText"));
    }
}
