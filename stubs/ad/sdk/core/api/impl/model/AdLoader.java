package ad.sdk.core.api.impl.model;

/** Stand-in for ad.sdk.core.api.impl.model.AdLoader, the GDT-like ad SDK's load result callback (held only). */
public interface AdLoader {
}
