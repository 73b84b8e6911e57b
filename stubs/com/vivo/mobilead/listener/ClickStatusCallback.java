package com.vivo.mobilead.listener;

/** Stand-in for the vivo ad SDK's ClickStatusCallback: whether a view was really touched and clicked. */
public interface ClickStatusCallback {
    boolean isTouchable();

    boolean isClicked();

    long getTouchTime();
}
