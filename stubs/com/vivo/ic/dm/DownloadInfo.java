package com.vivo.ic.dm;

/** Stand-in for the vivo ic library's DownloadInfo: one row of the download table. */
public class DownloadInfo {
    private final long id, lastMod;
    private final String hint, fileName;

    public DownloadInfo(long id, String hint, String fileName, long lastMod) {
        this.id = id;
        this.hint = hint;
        this.fileName = fileName;
        this.lastMod = lastMod;
    }

    public long getId() {
        return id;
    }

    public String getHint() {
        return hint;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastMod() {
        return lastMod;
    }
}
