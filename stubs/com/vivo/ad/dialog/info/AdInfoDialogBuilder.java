package com.vivo.ad.dialog.info;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdInfoDialog;

/** Stand-in for the vivo ad SDK's AdInfoDialogBuilder: builds an ad's info dialog and shows it at the given gravity. */
public class AdInfoDialogBuilder {
    private final Context context;
    private AdModel adModel;
    private String sourceAppend;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public AdInfoDialogBuilder(Context context) {
        this.context = context;
    }

    public AdInfoDialogBuilder setAdModel(AdModel adModel) {
        this.adModel = adModel;
        return this;
    }

    public AdInfoDialogBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdInfoDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        showListener = listener;
        return this;
    }

    public AdInfoDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public AdInfoDialog show(int gravity, float offset) {
        AdInfoDialog dialog = new AdInfoDialog(context, adModel, sourceAppend);
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.getWindow().setGravity(gravity);
        dialog.getWindow().getAttributes().y = (int) offset;
        dialog.showPage(0);
        return dialog;
    }
}
