package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's ProgressBarView: the small label of an ad (its tag) with a text size and colour. */
public class ProgressBarView extends TextView {
    public ProgressBarView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setTextStyle(int sizeDp, int color) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        setTextColor(color);
    }
}
