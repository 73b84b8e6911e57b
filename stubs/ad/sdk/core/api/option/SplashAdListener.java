package ad.sdk.core.api.option;

/** Stand-in for ad.sdk.core.api.option.SplashAdListener, the GDT-like ad SDK's splash listener (held only). */
public interface SplashAdListener {
}
