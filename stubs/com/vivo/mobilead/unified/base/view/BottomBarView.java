package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's ad bottom bar: shows the advertised app's name. */
public class BottomBarView extends TextView {
    public BottomBarView(Context context) {
        super(context);
    }

    public void bindAd(AdModel adModel, boolean isVideo, String prevPage) {
        setText(adModel != null && adModel.getAppInfo() != null ? adModel.getAppInfo().getAppName() : "");
    }
}
