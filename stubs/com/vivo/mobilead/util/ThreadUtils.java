package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's ThreadUtils: the thread helper (util.thread.ThreadUtils) under its other name. */
public class ThreadUtils extends com.vivo.mobilead.util.thread.ThreadUtils {
}
