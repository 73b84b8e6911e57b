package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's activity hook, told when the tracked activity is destroyed. */
public interface ActivityHook {
    void onDestroyed();
}
