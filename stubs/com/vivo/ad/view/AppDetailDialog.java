package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AppDetailDialog: an ad's app information (AdInfoDialog) that tells its listener when shown and dismissed. */
public class AppDetailDialog extends AdInfoDialog {
    public interface DialogListener {
        void dismiss();

        void onShow();
    }

    public AppDetailDialog(Context context, AdModel adModel, String sourceAppend) {
        super(context, adModel, sourceAppend);
    }

    public void setDialogListener(final DialogListener listener) {
        setOnShowListener(d -> listener.onShow());
        setOnDismissListener(d -> listener.dismiss());
    }

    public void show(int type) {
        showPage(type);
    }
}
