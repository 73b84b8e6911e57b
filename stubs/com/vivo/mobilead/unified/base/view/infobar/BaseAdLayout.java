package com.vivo.mobilead.unified.base.view.infobar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;

/** Stand-in for the vivo ad SDK's base of its self-rendered layouts: BaseAdInfoBar whose content the subclass fills (fillAdContent). */
public abstract class BaseAdLayout extends BaseAdInfoBar {
    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void fillAdContent(AdModel adModel, AdParams adParams);

    /** The ad's source (its app's name) under the content. */
    public void addSourceView(AdModel adModel, String sourceAppend, LinearLayout.LayoutParams params) {
        TextView source = new TextView(context);
        source.setText(adModel.getAppInfo().getName());
        contentLayout.addView(source, params);
    }
}
