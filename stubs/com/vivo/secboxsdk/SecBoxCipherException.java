package com.vivo.secboxsdk;

/** Stand-in for the security box SDK's SecBoxCipherException: a message and an error code. */
public class SecBoxCipherException extends Exception {
    private final int code;

    public SecBoxCipherException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
