package ad.sdk.core.api.impl.splash.callback;

/** Stand-in for ad.sdk.core.api.impl.splash.callback.AdLifecycle, the GDT-like ad SDK's splash lifecycle (passed only). */
public interface AdLifecycle {
}
