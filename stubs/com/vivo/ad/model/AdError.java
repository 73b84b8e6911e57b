package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's AdError (native ads): an error code and its message. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AdError(int errorCode, String errorMsg, String requestId, String extra) {
        this(errorCode, errorMsg);
    }
}
