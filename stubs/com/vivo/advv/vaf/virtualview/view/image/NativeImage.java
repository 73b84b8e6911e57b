package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Stand-in for the template library's NativeImage: an ImageBase whose image the template names by src (none when set in code). */
public class NativeImage extends ImageBase {
    public String mSrc = "";

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public String getSrc() {
        return mSrc;
    }

    public void setImageDrawable(Drawable drawable, boolean fit) {
        ((ImageView) __mNative).setScaleType(fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
        ((ImageView) __mNative).setImageDrawable(drawable);
    }
}
