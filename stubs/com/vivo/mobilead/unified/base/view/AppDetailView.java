package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.permission.PermissionDialogListener;

/** Stand-in for the vivo ad SDK's AppDetailView: an app ad's facts (AdInfoView) under its card. */
public class AppDetailView extends AdInfoView {
    public PermissionDialogListener permissionDialogListener;

    public AppDetailView(Context context) {
        super(context);
    }

    public void bindData(AdModel adModel, boolean portrait, String tag) {
        bind(adModel, true, tag);
        if (portrait) {
            applyPortraitStyle();
        } else {
            applyLandscapeStyle();
        }
    }

    public void setPermissionDialogListener(PermissionDialogListener listener) {
        permissionDialogListener = listener;
    }
}
