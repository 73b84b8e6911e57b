package com.vivo.mobilead.network;

/** Stand-in for the vivo ad SDK's request error: a code and its message (read under two pairs of names). */
public class RequestException extends Exception {
    private final int code;

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
    public int getErrorCode() { return code; }
    public String getErrorMessage() { return getMessage(); }
    public String getErrorMsg() { return getMessage(); }
}
