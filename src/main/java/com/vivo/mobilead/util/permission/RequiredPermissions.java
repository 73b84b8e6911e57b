/*
 * Permission names that checkPermissions requires; the array is empty, so that check passes.
 */
package com.vivo.mobilead.util.permission;

public class RequiredPermissions {
    public static final String[] PERMISSIONS = new String[]{};
}
