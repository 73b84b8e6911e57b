package app.plugin.sdk.core.env.info;

/** The plugin SDK's version: this app carries no plugin SDK, so there is none. */
public class SdkInfo {
    public static String getVersion() {
        return null;
    }
}
