package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadConfig;

import app.util.Logger;

/** Stand-in for the vivo ad SDK's download data-report listener: logs what the download library reports. */
public class ReportListeners {
    public static final DownloadConfig.DataReportListener REPORT_LISTENER = (event, data) -> Logger.d("AdDownload", event + " " + data);
}
