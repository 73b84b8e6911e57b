package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK's VivoAdError: an error code and its message. */
public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VivoAdError(String msg, int code) {
        this(code, msg);
    }
}
