package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's TipView: a short tip shown over the reward page until dismissed. */
public class TipView extends TextView {
    public TipView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void show(String tip) {
        setText(tip);
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
