package com.vivo.mobilead.model.constant;

/** Stand-in for the vivo ad SDK's download constants. */
public class DownloadConstants {
    public static final int ACTION_DOWNLOAD = 1;
}
