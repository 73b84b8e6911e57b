package com.vivo.mobilead.antifraud.report;

/** Stand-in for the anti-fraud SDK's remote limits: retry count and the extended-data flag. */
public class RemoteConfig {
    public int maxRetryCount;
    public boolean extended;

    public int getMaxRetryCount() { return maxRetryCount; }
    public boolean isExtended() { return extended; }
}
