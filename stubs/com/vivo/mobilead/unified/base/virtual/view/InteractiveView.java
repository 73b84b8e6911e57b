package com.vivo.mobilead.unified.base.virtual.view;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Stand-in for the vivo ad SDK's interactive view of its templates: keeps the ad it shows. */
public class InteractiveView extends ViewBase {
    public AdModel adModel;

    public InteractiveView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void setAd(AdModel adModel) {
        this.adModel = adModel;
    }
}
