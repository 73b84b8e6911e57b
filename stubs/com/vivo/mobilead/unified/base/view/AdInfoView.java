package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdInfoView: the line of an app ad's facts (developer, version) under its card. */
public class AdInfoView extends TextView {
    public AdInfoView(Context context) {
        super(context);
    }

    public void bind(AdModel adModel, boolean showLinks, String tag) {
        updateInfo(adModel, tag);
    }

    public void updateInfo(AdModel adModel, String tag) {
        AdAppInfo info = adModel.getAppInfo();
        setText(info == null ? "" : info.getDeveloper() + " " + info.getVersionName());
    }

    public void applyPortraitStyle() {
        setSingleLine(false);
    }

    public void applyLandscapeStyle() {
        setSingleLine(true);
    }
}
