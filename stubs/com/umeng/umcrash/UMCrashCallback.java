package com.umeng.umcrash;

/** Stand-in for Umeng crash's UMCrashCallback (not served by a registry): the app's extra text for a crash report. */
public interface UMCrashCallback {
    String onCallback();
}
