/*
 * Builds and sends the deferred attribution request for one event, as a Runnable that
 * SolarEngineChannel hands to TaskExecutor. The endpoint is a base URL read from Utils config with
 * the encoded event value appended. Token, signature and event name travel as headers, and the
 * reply goes to a ReportCallback that carries this task back to its channel.
 */
package com.gallara;

import app.net.HttpClientManager;
import app.util.ByteStringUtil;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

public class ReportTask implements Runnable {
    public final SolarEngineChannel channel;
    public final String eventValue;
    public final String eventName;

    public ReportTask(SolarEngineChannel channel, String eventValue, String eventName) {
        this.channel = channel;
        this.eventValue = eventValue;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder(Utils.getConfigValue(StringDecoder.decodeString(new byte[]{}, 220), EncodedStringDecoder.decodeString(new byte[]{}, 180)));
        // The value is encoded with ByteStringUtil before it is appended to the URL, matching the
        // decode that ReportCallback applies to the reply.
        builder.append(ByteStringUtil.encodeString(eventValue));
        String endpoint = builder.toString();

        HashMap<String, String> authenticationHeaders = new HashMap<>();
        authenticationHeaders.put(EncodedStringDecoder.decodeString(new byte[]{}, 236), Utils.getRequestToken());
        authenticationHeaders.put(StringDecoder.decodeString(new byte[]{}, 251), Utils.getRequestSign());
        authenticationHeaders.put(EncodedStringDecoder.decodeString(new byte[]{}, 93), eventName);
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 228), EncodedStringDecoder.decodeString(new byte[]{}, 240) + authenticationHeaders);

        // Asynchronous, so run() returns at once; all follow-up work, including the finish
        // notification, happens in ReportCallback.
        HttpClientManager.getInstance().getWithHeadersAsync(endpoint, null, authenticationHeaders, new ReportCallback(this, endpoint), StringDecoder.decodeString(new byte[]{}, 96));
    }
}
