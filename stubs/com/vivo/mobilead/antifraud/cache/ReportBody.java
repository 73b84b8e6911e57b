package com.vivo.mobilead.antifraud.cache;

import java.util.UUID;

/** Stand-in for the anti-fraud SDK's report record: the fields DeviceReport fills, under a fresh report id. */
public class ReportBody {
    private final String reportId = UUID.randomUUID().toString();
    private String eventType, subType, tag, osVersion, model, extraInfo, appId, hashedId, fileId, anyId, stackTrace;

    public String getReportId() { return reportId; }
    public void setEventType(String v) { eventType = v; }
    public void setSubType(String v) { subType = v; }
    public void setTag(String v) { tag = v; }
    public void setOsVersion(String v) { osVersion = v; }
    public void setModel(String v) { model = v; }
    public void setExtraInfo(String v) { extraInfo = v; }
    public void setAppId(String v) { appId = v; }
    public void setHashedId(String v) { hashedId = v; }
    public void setFileId(String v) { fileId = v; }
    public void setAnyId(String v) { anyId = v; }
    public void setStackTrace(String v) { stackTrace = v; }
}
