package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's activity hook: told when the hooked activity is destroyed. */
public interface ActivityHook {
    void onDestroyed();
}
