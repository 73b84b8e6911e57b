package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's ActionResult: whether an ad's action worked, with its code and message. */
public class ActionResult {
    public final boolean success;
    public final int code;
    public final String message;

    public ActionResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
