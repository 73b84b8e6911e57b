package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Stand-in for the vivo ad SDK's ClickHandler: what a dynamic view tells its host of a click or of an interaction (slide, shake) with its distance. */
public interface ClickHandler {
    void onVirtualViewClick(ViewBase view, boolean autoDownload, String url, int rawX, int rawY, int x, int y);

    void onVirtualViewInteract(ViewBase view, boolean autoDownload, String url, int type, double value, int rawX, int rawY, int x, int y);
}
