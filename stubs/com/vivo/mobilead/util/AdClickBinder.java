package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdWidgetLinearLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.WidgetClickListener;

/** Stand-in for the vivo ad SDK's AdClickBinder: the clickable row of an app ad's facts (developer, version) put in a layout, replacing the previous one; or, when enabled, clicks on the ad view going to the listener. */
public class AdClickBinder {
    public static boolean shouldBind(Context context, ViewGroup parent, AdModel adModel) {
        return adModel.getAppInfo() != null;
    }

    public static View bind(Context context, ViewGroup parent, AdModel adModel, View previous, WidgetClickListener listener) {
        if (previous != null) {
            parent.removeView(previous);
        }
        if (!shouldBind(context, parent, adModel)) {
            return null;
        }
        AdAppInfo info = adModel.getAppInfo();
        AdWidgetLinearLayout row = new AdWidgetLinearLayout(context);
        TextView text = new TextView(context);
        text.setText(info.getDeveloper() + " " + info.getVersionName());
        row.addView(text);
        row.setOnADWidgetClickListener(listener);
        parent.addView(row);
        return row;
    }

    public static View bindClick(Context context, ViewGroup parent, AdModel adModel, float textSize, float margin, View previous, WidgetClickListener listener) {
        return bind(context, parent, adModel, previous, listener);
    }

    public static View bindLabel(Context context, ViewGroup parent, ViewGroup.LayoutParams params, AdModel adModel, int textSize, View previous, WidgetClickListener listener) {
        View row = bind(context, parent, adModel, previous, listener);
        if (row != null) {
            row.setLayoutParams(params);
        }
        return row;
    }

    public static AdClickBinder bind(Context context, boolean enabled, View view, AdModel adModel, AdClickBinder binder, final WidgetClickListener listener) {
        if (enabled && listener != null) {
            view.setOnClickListener(v -> listener.onClick(v, AdClickInfo.create(0, 0, 0, 0, false, 0)));
        }
        return binder != null ? binder : new AdClickBinder();
    }
}
