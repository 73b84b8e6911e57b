package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ReportConstants;
import com.vivo.mobilead.unified.base.view.endcard.ClickData;
import com.vivo.mobilead.unified.base.view.endcard.EndCardContract;
import com.vivo.mobilead.unified.base.view.endcard.EndCardDialog;

/** Stand-in for the vivo ad SDK's default end card: the ad's title, its action button (503) and a close button (501). */
public class DefaultEndCardDialog extends Dialog implements EndCardDialog<AdModel> {
    private final TextView title;
    private final Button action, close;
    private EndCardContract.OnClickListener listener;

    public DefaultEndCardDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title = new TextView(context));
        layout.addView(action = new Button(context));
        layout.addView(close = new Button(context));
        action.setOnClickListener(v -> click(503));
        close.setOnClickListener(v -> click(501));
        setContentView(layout);
    }

    private void click(int what) {
        if (listener != null) {
            listener.onClick(what, new ClickData.Point(0, 0), ReportConstants.ClickType.NORMAL);
        }
    }

    @Override
    public void setAdModel(AdModel adModel) {
        title.setText(adModel.getTitle());
        action.setText(adModel.json.optString("buttonText"));
    }

    @Override
    public void setOnEndCardClickListener(EndCardContract.OnClickListener listener) {
        this.listener = listener;
    }
}
