package com.vivo.mobilead.util.thread;

/** Stand-in for the vivo ad SDK's ThreadUtil: ThreadUtils under its other name. */
public class ThreadUtil extends ThreadUtils {
}
