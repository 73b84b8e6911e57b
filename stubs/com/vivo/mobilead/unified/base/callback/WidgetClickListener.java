package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** Stand-in for the vivo ad SDK's WidgetClickListener: a click on one of an ad's widgets, with its click record. */
public interface WidgetClickListener {
    void onWidgetClick(View view, AdClickInfo clickInfo);
}
