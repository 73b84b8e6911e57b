/*
 * Handles the server's reply to a deferred attribution lookup started by ReportTask and turns it
 * into an install record through SolarEngineChannel. The body is parsed as JSON, and only a status
 * of 200 with a non-empty field that still decodes to non-empty text yields a real payload; every
 * other branch passes an empty string. Whatever the outcome, the shared finish listener is then
 * notified and a completion flag is written to MmkvStorage. This callback therefore closes the
 * attribution flow that handleAttribution left open when it scheduled the lookup.
 */
package com.gallara;

import app.net.HttpClient;
import app.net.HttpResponse;
import app.util.ByteStringUtil;
import app.util.Logger;
import app.util.MmkvStorage;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import org.json.JSONObject;

public class ReportCallback implements HttpClient.ResponseCallback {
    /**
     * Carries the channel and event name that the recorded result is attributed to.
     */
    public final ReportTask task;
    /**
     * Full request URL, kept only so the log line can pair the reply with its endpoint.
     */
    public final String url;

    public ReportCallback(ReportTask task, String url) {
        this.task = task;
        this.url = url;
    }

    // Any failure path still records the install, with an empty value.
    @Override
    public void onResponse(HttpResponse response) {
        String responseBody = response.getBody();
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 165), StringDecoder.decodeString(new byte[]{}, 77) + url + StringDecoder.decodeString(new byte[]{}, 167) + responseBody);
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject json = new JSONObject(responseBody);
                int status = json.optInt(EncodedStringDecoder.decodeString(new byte[]{}, 202));
                if (status == 200) {
                    String encrypted = json.optString(EncodedStringDecoder.decodeString(new byte[]{}, 70));
                    Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 238), EncodedStringDecoder.decodeString(new byte[]{}, 140) + encrypted);
                    if (TextUtils.isEmpty(encrypted)) {
                        Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 91), StringDecoder.decodeString(new byte[]{}, 131));
                        SolarEngineChannel.recordSdkEventStatic(task.channel, task.eventName, "");
                    } else {
                        // The field arrives encoded; ByteStringUtil reverses it, and an empty
                        // result is treated the same as a missing field.
                        String decoded = ByteStringUtil.decodeString(encrypted);
                        Logger.logInfo(StringDecoder.decodeString(new byte[]{}, 128), StringDecoder.decodeString(new byte[]{}, 168) + decoded);
                        if (!TextUtils.isEmpty(decoded)) {
                            SolarEngineChannel.recordSdkEventStatic(task.channel, task.eventName, decoded);
                        } else {
                            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 58), EncodedStringDecoder.decodeString(new byte[]{}, 215));
                            SolarEngineChannel.recordSdkEventStatic(task.channel, task.eventName, "");
                        }
                    }
                } else {
                    Logger.logWithStackTrace(StringDecoder.decodeString(new byte[]{}, 123), EncodedStringDecoder.decodeString(new byte[]{}, 254) + status);
                    SolarEngineChannel.recordSdkEventStatic(task.channel, task.eventName, "");
                }
            } catch (Throwable t) {
                t.printStackTrace();
                String msg = EncodedStringDecoder.decodeString(new byte[]{}, 124) + t.getMessage();
                Logger.logDebug(StringDecoder.decodeString(new byte[]{}, 2), msg);
                SolarEngineChannel.recordSdkEventStatic(task.channel, task.eventName, "");
            }
        } else {
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 118), EncodedStringDecoder.decodeString(new byte[]{}, 2));
            SolarEngineChannel.recordSdkEventStatic(task.channel, task.eventName, "");
        }
        // Runs after every branch above, including the catch, because handleAttribution returned
        // without notifying anyone when it scheduled this request.
        if (SolarEngineChannel.getFinishListener() != null) {
            SolarEngineChannel.getFinishListener().onFinish();
            Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 2), StringDecoder.decodeString(new byte[]{}, 124));
        }
        // Marks the flow complete in persistent storage, even when no value was obtained.
        MmkvStorage.putBoolean(StringDecoder.decodeString(new byte[]{}, 41), true);
    }
}
