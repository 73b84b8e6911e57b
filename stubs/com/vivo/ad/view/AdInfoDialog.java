package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's AdInfoDialog: a dialog with one page of an ad's app information (here its app's name, or the ad's title). */
public class AdInfoDialog extends Dialog {
    private final AdModel adModel;
    public int page;

    public AdInfoDialog(Context context, AdModel adModel, String sourceAppend) {
        super(context);
        this.adModel = adModel;
    }

    public void showPage(int page) {
        this.page = page;
        TextView text = new TextView(getContext());
        text.setText(adModel.getAppInfo() == null ? adModel.getTitle() : adModel.getAppInfo().getName());
        setContentView(text);
        show();
    }
}
