package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** Stand-in for the vivo ad SDK's ProgressButton: the download button of an app ad, showing the ad's action text. */
public class ProgressButton extends TextView {
    public String extraInfo;

    public ProgressButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setTextStyle(int color, int sizeDp) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void bindAd(AdModel adModel, String extraInfo) {
        this.extraInfo = extraInfo;
        setText(adModel.json.optString("buttonText"));
    }
}
