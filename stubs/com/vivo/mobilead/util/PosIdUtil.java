package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's PosIdUtil: union position ids come from the server's config, which is not here, so none is one. */
public class PosIdUtil {
    public static boolean isUnionPosId(String positionId) {
        return false;
    }
}
