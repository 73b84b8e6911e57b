package ad.view.overlay;

import ad.adapter.base.AdHost;

/** A native ad view as the native ad manager drives it: put on a host, closed, told of a click. */
public interface AdOverlay {
    void setCloseListener(NativeAdCloseListener listener);

    void attachAd(AdHost host);

    void dismiss();

    void onClick();
}
