package ad.sdk.core.api.listener;

/** Stand-in for ad.sdk.core.api.listener.AdEventListener, the GDT-like ad SDK's event listener (held only). */
public interface AdEventListener {
}
