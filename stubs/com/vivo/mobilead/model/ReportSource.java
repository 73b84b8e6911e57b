package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's ReportSource: the kinds of report an ad sends. */
public class ReportSource {
    public enum Type {
        WEB_TRACK
    }
}
