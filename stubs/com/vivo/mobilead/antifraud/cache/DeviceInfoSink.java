package com.vivo.mobilead.antifraud.cache;

/** Stand-in for the anti-fraud SDK's device record: keeps the ids and storage figures the collectors hand it. */
public class DeviceInfoSink {
    public String hashedPrefsId, hashedFileId, defaultPrefsId, fixedFileId, packagePrefsId, externalFileId, anyId, uid;
    public long availableBytes, freeBytes, totalBytes;

    public void setHashedPrefsId(String v) { hashedPrefsId = v; }
    public void setHashedFileId(String v) { hashedFileId = v; }
    public void setDefaultPrefsId(String v) { defaultPrefsId = v; }
    public void setFixedFileId(String v) { fixedFileId = v; }
    public void setPackagePrefsId(String v) { packagePrefsId = v; }
    public void setExternalFileId(String v) { externalFileId = v; }
    public void setAnyId(String v) { anyId = v; }
    public void setAvailableBytes(long v) { availableBytes = v; }
    public void setFreeBytes(long v) { freeBytes = v; }
    public void setTotalBytes(long v) { totalBytes = v; }
    public void accept(String v) { uid = v; }
}
