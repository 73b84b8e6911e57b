package com.vivo.mobilead.report.constant;

/** Stand-in for the vivo ad SDK's report event codes. */
public class EventType {
    public static final int EVENT_CODE = 1;
}
