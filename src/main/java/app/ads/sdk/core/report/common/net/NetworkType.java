package app.ads.sdk.core.report.common.net;

public enum NetworkType {
    UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G;

    /** The connection type code that events report: the constant's place. */
    public int getCarrier() {
        return ordinal();
    }
}
