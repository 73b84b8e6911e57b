package com.vivo.mobilead.unified.base.custom.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.virtual.view.RatingView;

/** Stand-in for the vivo ad SDK's rating component of its end page templates (a RatingView). */
public class RatingComponent extends RatingView {
    public RatingComponent(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
