package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.ReportConstants;

/** Stand-in for the vivo ad SDK's WebCallback: what an ad's web page tells (a finished page is a loaded one, an error a load error). */
public interface WebCallback {
    default void onLoadFinished() {
    }

    default void onLoadError(String error) {
    }

    default void onPageFinished(String url) {
        onLoadFinished();
    }

    default void onError() {
        onLoadError(null);
    }

    default void onTimeout() {
    }

    default void onDownloadResult(int result, boolean installed, int action) {
    }

    default void onClick(int area, boolean isAdView, ReportConstants.ClickType type) {
    }

    default void onClose() {
    }
}
