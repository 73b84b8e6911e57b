package ad.sdk.core.base.handler;

/** Stand-in for ad.sdk.core.base.handler.AdHandler, the GDT-like ad SDK's request handler (held only). */
public interface AdHandler {
}
