package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's report constants: the events reported and the kinds of click. */
public class ReportConstants {
    public enum Event { SHOW, CLICK, VIDEO_START, VIDEO_COMPLETE }

    public enum ClickType { NORMAL, INTERACTIVE }
}
