package ad.view.overlay;

/** Hears that a native ad view closed. */
public interface NativeAdCloseListener {
    void onClose();
}
