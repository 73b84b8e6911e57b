package com.vivo.mobilead.unified.base.virtual;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.dynamic.ClickHandler;

/** Stand-in for the vivo ad SDK's RewardAdView: a reward ad's page, told of the clicks on its template's views and widgets. */
public interface RewardAdView extends ClickHandler {
    void onVirtualViewWidgetClick(ViewBase view, AdInfo adInfo, boolean autoDownload);
}
