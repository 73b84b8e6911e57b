package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;

/** Stand-in for vivo's StabilityReporter: reports client loading and plugin update results. */
public class StabilityReporter {
    public static class StabilityRecord {
        public long initMillis, clientReadyMillis, finishMillis;

        @Override
        public String toString() {
            return initMillis + "/" + clientReadyMillis + "/" + finishMillis;
        }
    }

    public static void report(Context context, int errorCode, StabilityRecord record) {
        ReportHelper.reportEvent(context, "clientLoad", String.valueOf(errorCode), String.valueOf(record));
    }

    public static void report(Context context, int result, String updateId, int type) {
        ReportHelper.reportEvent(context, "clientUpdate", String.valueOf(result), updateId, String.valueOf(type));
    }

    public static void reportStart(Context context, String version) {
        ReportHelper.reportEvent(context, "pluginDownload", version);
    }

    public static void reportResult(Context context, int result, int code, String version) {
        ReportHelper.reportEvent(context, "pluginInstall", String.valueOf(result), String.valueOf(code), version);
    }
}
