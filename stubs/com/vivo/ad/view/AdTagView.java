package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Stand-in for the vivo ad SDK's AdTagView: the ad tag, its text, background and icon. */
public class AdTagView extends ProgressBarView {
    public String tagUrl;

    public AdTagView(Context context) {
        super(context);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setTagTextStyle(int sizeDp, int color) {
        setTextStyle(sizeDp, color);
    }

    public void setTagData(Bitmap icon, String tag, String tagUrl, boolean iconRight) {
        this.tagUrl = tagUrl;
        setText(tag);
        Drawable drawable = icon == null ? null : new BitmapDrawable(getResources(), icon);
        setCompoundDrawablesWithIntrinsicBounds(iconRight ? null : drawable, null, iconRight ? drawable : null, null);
    }
}
