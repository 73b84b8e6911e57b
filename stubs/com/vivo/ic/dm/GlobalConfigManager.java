package com.vivo.ic.dm;

/** Stand-in for the vivo ic library's GlobalConfigManager: holds the number of downloads allowed at once. */
public class GlobalConfigManager {
    private static final GlobalConfigManager instance = new GlobalConfigManager();
    private int concurrentDownloads;

    public static GlobalConfigManager getInstance() {
        return instance;
    }

    public void setConcurrentDownloadsAllowed(int count) {
        concurrentDownloads = count;
    }
}
