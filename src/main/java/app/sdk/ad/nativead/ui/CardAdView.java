package app.sdk.ad.nativead.ui;

import ad.nativead.NativeAd;
import ad.nativead.ui.NativeAdView2;

import android.content.Context;

/** The card open type of the mixed native ad: NativeAdView2's view, laid out by the request's layout type. */
public class CardAdView extends NativeAdView2 {
    public CardAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
