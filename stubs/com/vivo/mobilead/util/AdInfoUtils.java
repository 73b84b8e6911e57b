package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's AdInfoUtils: AdUtils under its other name. */
public class AdInfoUtils extends AdUtils {
}
