package ad.sdk.core.api.impl.model;

/** Stand-in for ad.sdk.core.api.impl.model.AdInfo, the GDT-like ad SDK's ad info (held by the splash state only). */
public class AdInfo {
}
