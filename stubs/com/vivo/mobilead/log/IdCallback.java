package com.vivo.mobilead.log;

/** Stand-in for the vivo ad SDK's id callback. */
public interface IdCallback {
    void onSuccess(String value);

    void onFailure(Exception e);
}
