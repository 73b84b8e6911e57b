package com.vivo.ic.dm;

/** Stand-in for the vivo ic library's DownloadConfig and its builder: the download directory and options. */
public class DownloadConfig {
    public interface DataReportListener {
        void onReport(String event, String data);
    }

    public final String dir;
    boolean allowMobile, autoStart, detect;
    int concurrentNum, progressGapMs, coreSize;
    DataReportListener reportListener;

    DownloadConfig(String dir) {
        this.dir = dir;
    }

    public static class Builder {
        private final DownloadConfig config;

        public Builder(String dir) {
            config = new DownloadConfig(dir);
        }

        public Builder setAllowDownloadInMobile(boolean v) { config.allowMobile = v; return this; }

        public Builder setAutoStartDownload(boolean v) { config.autoStart = v; return this; }

        public Builder setConcurrentNum(int v) { config.concurrentNum = v; return this; }

        public Builder setDetect(boolean v) { config.detect = v; return this; }

        public Builder setDownloadProgressGapMs(int v) { config.progressGapMs = v; return this; }

        public Builder setCoreSize(int v) { config.coreSize = v; return this; }

        public Builder setDataReportListener(DataReportListener v) { config.reportListener = v; return this; }

        public DownloadConfig build() {
            return config;
        }
    }
}
