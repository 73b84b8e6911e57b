package com.vivo.ad.view.permission;

/** Stand-in for the vivo ad SDK's PermissionDialogListener: told about an app ad's permission dialog. */
public interface PermissionDialogListener {
}
