package com.vivo.unionsdk.utils;

/** Stand-in for vivo's MiitHelper: this build is not the overseas ("outward") one. */
public class MiitHelper {
    public static boolean isOutward() {
        return false;
    }
}
