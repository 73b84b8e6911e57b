package com.vivo.ad.view.dialog;

/** Stand-in for the vivo ad SDK's dialog listener: told about an ad's info dialogs. */
public interface DialogListener {
}
