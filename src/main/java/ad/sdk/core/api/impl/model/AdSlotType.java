/*
 * Lists five ad slot kinds, from SPLASH to NATIVEEXPRESSAD, and holds no other data.
 */
package ad.sdk.core.api.impl.model;

public enum AdSlotType {
    SPLASH, UNIFIED_BANNER, UNIFIED_INTERSTITIAL, NATIVEUNIFIEDAD, NATIVEEXPRESSAD
}
