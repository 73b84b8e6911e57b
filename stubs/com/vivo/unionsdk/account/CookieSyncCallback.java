package com.vivo.unionsdk.account;

/** Stand-in for vivo's CookieSyncCallback: told when the account's cookies are back in the WebView store. */
public interface CookieSyncCallback {
    void onSyncFinished();
}
