/*
 * Runs one upload on a handler. It refreshes the params' payload and request key from their
 * suppliers, builds a request config from the key and the option's app id and channel, and sends
 * the payload bytes, with the params' callback handling the response. The constructor arguments go
 * straight to HandlerTask.
 */
package com.vivo.mobilead.antifraud.cache;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.handler.HandlerTask;
import com.vivo.mobilead.antifraud.net.RequestClient;
import com.vivo.mobilead.antifraud.net.RequestConfig;

/**
 * 上传设备数据的任务
 */
public final class UploadTask extends HandlerTask {
    /**
     * Shared with DeviceIdManager; run writes the refreshed payload and key back into it.
     */
    private DeviceIdManager.Params params;

    public UploadTask(
            DeviceIdManager.Params params,
            boolean enabled,
            int retryCount,
            boolean reportFailureCache,
            long cacheRequest,
            boolean disableCache
    ) {
        super(enabled, retryCount, reportFailureCache, cacheRequest, disableCache);
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            // 刷新数据
            if (params.getPayloadSupplier(params) != null) {
                params.setPayload(params, params.getPayloadSupplier(params).getPayload());
            }
            // 刷新请求源标志
            if (params.getSourceProvider(params) != null) {
                params.setRequestKey(params, params.getSourceProvider(params).getSource());
            }
            // 请求
            RequestConfig serverIdRequest = RequestConfig.create(params.getRequestKey(params), VivoAntiFraud.option.getAppId(), VivoAntiFraud.option.getChannel());
            // The second argument to send is whether the payload contains a fixed marker string.
            boolean debugMode = params.getPayloadValue(params).contains(EncodedStringDecoder.decodeString(new byte[]{},31));
            // 数据
            byte[] requestData = params.getPayloadValue(params).getBytes(StringDecoder.decodeString(new byte[]{}, 2));
            // The response goes to params.callback, which for DeviceIdManager is its id callback.
            // Any exception ends the run quietly.
            new RequestClient().newRequest(serverIdRequest).send(requestData, debugMode, null, params.callback);
        } catch (Exception e) {
        }
    }
}
