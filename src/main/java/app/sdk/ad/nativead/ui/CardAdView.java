package app.sdk.ad.nativead.ui;

import ad.nativead.NativeAd;
import ad.nativead.ui.MixNativeAdView;

import android.content.Context;

/** The card open type of the mixed native ad: MixNativeAdView's view, laid out by the request's layout type. */
public class CardAdView extends MixNativeAdView {
    public CardAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
