/*
 * Builds crash reports as JSON strings. buildErrorReport fills a ReportBody with the OS release,
 * device model, app settings from the shared option, three IDs from DeviceIdStore and a stack
 * trace from getStackTrace. It then turns that body into JSON, encodes it with EncodeUtil and
 * wraps it in an outer JSON object with the report ID and app ID. One shared instance is reached
 * through Holder.
 */
package com.vivo.mobilead.antifraud.report;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cache.DeviceIdStore;
import com.vivo.mobilead.antifraud.cache.ReportBody;
import com.vivo.mobilead.antifraud.util.EncodeUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * 设备信息上报管理类
 */
public final class DeviceReport {

    /**
     * Copied from VivoAntiFraud.option once, when the instance is built, so a later reassignment
     * of that static is not seen here. It may be null, and every use checks for that first.
     */
    private VivoAntiFraud.VivoOption option;

    private DeviceReport() {
        this.option = VivoAntiFraud.option;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    public DeviceReport(byte b) {
        this();
    }

    public static DeviceReport getInstance() {
        return Holder.getInstance();
    }

    public static final class Holder {
        /**
         * Built when Holder is first loaded, which is the first getInstance call; JVM class
         * initialization makes it a single instance across threads.
         */
        private static final DeviceReport INSTANCE = new DeviceReport((byte) 0);

        public static DeviceReport getInstance() {
            return INSTANCE;
        }

        private Holder() {

        }
    }

    /**
     * Fills the same fields that buildErrorReport sets, except the stack trace.
     */
    private ReportBody createBaseReport() {
        ReportBody reportBody = new ReportBody();
        reportBody.setEventType(EncodedStringDecoder.decodeString(new byte[]{}, 92));
        reportBody.setSubType(StringDecoder.decode(new byte[]{}, 109));
        reportBody.setTag(EncodedStringDecoder.decodeString(new byte[]{}, 87));
        reportBody.setOsVersion(Build.VERSION.RELEASE);
        reportBody.setModel(Build.MODEL);
        if (option != null) {
            reportBody.setExtraInfo(option.getExtraInfo());
            reportBody.setAppId(option.getAppId());
        }

        reportBody.setHashedId(DeviceIdStore.getInstance().getHashedId());
        reportBody.setFileId(DeviceIdStore.getInstance().getFileId());
        reportBody.setAnyId(DeviceIdStore.getInstance().getAnyId());
        return reportBody;
    }

    private static String getStackTrace(Throwable t) {
        if (t == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // Prints t's trace and then each cause's trace again on its own, so the text grows
            // with the depth of the cause chain.
            Throwable current = t;
            do {
                current.printStackTrace(printWriter);
                current = current.getCause();
            } while (current != null);
            printWriter.close();
            String stackTrace = stringWriter.toString();
            // Limit to 4096 characters
            if (stackTrace.length() > 4096) {
                // A 5000-character trace keeps characters 0 to 4095 and drops the rest.
                return stackTrace.substring(0, 4096);
            }
            return stackTrace;
        } catch (Exception e) {
            // Any failure here gives the empty string, the same result as a null throwable.
            return "";
        }
    }

    /**
     * 构建错误信息上报。
     *
     * @param t 错误信息。
     */
    public final String buildErrorReport(Throwable t) {
        // Any Throwable raised while building is caught, and its toString is returned in place of
        // the JSON, so callers get a string either way.
        try {
            ReportBody report = new ReportBody();
            report.setEventType(EncodedStringDecoder.decodeString(new byte[]{}, 102));
            report.setSubType(EncodedStringDecoder.decodeString(new byte[]{}, 193));
            report.setTag(StringDecoder.decode(new byte[]{}, 240));
            report.setOsVersion(Build.VERSION.RELEASE);
            report.setModel(Build.MODEL);
            if (option != null) {
                report.setExtraInfo(option.getExtraInfo());
                report.setAppId(option.getAppId());
            }
            report.setHashedId(DeviceIdStore.getInstance().getHashedId());
            report.setFileId(DeviceIdStore.getInstance().getFileId());
            report.setAnyId(DeviceIdStore.getInstance().getAnyId());
            report.setStackTrace(getStackTrace(t));

            // The report JSON is turned into bytes with the platform default charset and then
            // encoded, so the envelope carries it only in encoded form.
            String encryptedString = EncodeUtil.encode(EncodeUtil.toJson(report).toString().getBytes());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(EncodedStringDecoder.decodeString(new byte[]{}, 76), report.getReportId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, 171), EncodedStringDecoder.decodeString(new byte[]{}, 172));
            if (option != null) {
                // The app ID key is added only when option is non-null.
                jsonObject.put(StringDecoder.decode(new byte[]{}, 50), option.getAppId());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, 20), 1);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 242), encryptedString);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 133), "");
            jsonObject.put(StringDecoder.decode(new byte[]{}, 148), "");
            return jsonObject.toString();
        } catch (Throwable t1) {
            return t1.toString();
        }
    }

}
