package ad.sdk.core.api.impl.response;

/** Stand-in for ad.sdk.core.api.impl.response.AliPayManager, the GDT-like ad SDK's splash response: a loaded ad (AdResponse). */
public class AliPayManager extends AdResponse {
}
