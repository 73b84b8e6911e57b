package com.vivo.mobilead.antifraud.status;

/** Stand-in for the anti-fraud SDK's run state. */
public class SdkStatus {
    public static boolean stopped;

    public static boolean isStopped() {
        return stopped;
    }
}
