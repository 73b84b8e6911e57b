package com.vivo.mobilead.model.constant;

/** Stand-in for the vivo ad SDK's report event types. */
public class ReportEventType {
    public static final int EXPOSURE = 1;
}
