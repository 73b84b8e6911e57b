package ad.sdk.core.api.impl.splash;

/** Stand-in for ad.sdk.core.api.impl.splash.DecodeConfig, the GDT-like ad SDK's splash config lookup: no config is stored, so it finds none. */
public class DecodeConfig {
    public static Object decode(String posId) {
        return null;
    }
}
