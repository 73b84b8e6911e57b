package com.vivo.mobilead.nnative;

/** Stand-in for the vivo ad SDK's ExposureNotifier: counts the ads shown. */
public class ExposureNotifier {
    public static int shown;

    public static void notifyShow() {
        shown++;
    }
}
