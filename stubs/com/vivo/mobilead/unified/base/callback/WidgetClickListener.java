package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** Stand-in for the vivo ad SDK's widget click listener: told which view was clicked and where (some callers name it onWidgetClick). */
public interface WidgetClickListener {
    void onClick(View view, AdClickInfo clickInfo);

    default void onWidgetClick(View view, AdClickInfo clickInfo) {
        onClick(view, clickInfo);
    }
}
