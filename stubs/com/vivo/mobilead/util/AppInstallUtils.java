package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's AppInstallUtils: PackageUtils under its other name. */
public class AppInstallUtils extends PackageUtils {
}
