/*
 * Groups the native ads of one slot into one overlay: each AdParam of the slot gets its own
 * AdDialogView, and every overlay call is passed on to all of them in list order.
 */
package ad.nativead.ui;

import ad.adapter.base.AdController;
import ad.adapter.base.AdHost;
import ad.adapter.base.AdParam;
import ad.nativead.NativeAd;
import ad.view.overlay.AdOverlay;
import ad.view.overlay.NativeAdCloseListener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The native ads of one slot shown together, each in its dialog view: they go up, close and hear clicks together. */
public class DualAdView implements AdOverlay {
    public final List<AdOverlay> views = new ArrayList<>();

    public DualAdView(Context context, String slotId) {
        // Reads the slot's params once, at construction; ads added later are not in the group, and
        // an empty slot leaves it empty, so each call does nothing.
        for (AdParam param : AdController.getInstance().getAdParamsList(slotId)) {
            views.add(new AdDialogView(context, (NativeAd) param.nativeAd));
        }
    }

    @Override
    public void setCloseListener(NativeAdCloseListener listener) {
        for (AdOverlay view : views) view.setCloseListener(listener);
    }

    @Override
    public void attachAd(AdHost host) {
        for (AdOverlay view : views) view.attachAd(host);
    }

    @Override
    public void dismiss() {
        for (AdOverlay view : views) view.dismiss();
    }

    @Override
    public void onClick() {
        for (AdOverlay view : views) view.onClick();
    }
}
