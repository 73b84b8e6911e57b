package com.vivo.ad.view;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/** Stand-in for the vivo ad SDK's AdClickListener: a click on an ad's card or on its button, with its click record and area. */
public interface AdClickListener {
    void onAdClick(AdModel adModel, AdClickInfo clickInfo, int area);

    void onButtonClick(AdModel adModel, AdClickInfo clickInfo, int area);
}
