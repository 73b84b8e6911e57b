/*
 * Gets a device identifier from a server and caches it, and falls back to a locally built payload
 * string when no identifier exists yet. requestDeviceId either returns a stored id on a background
 * thread or starts an UploadTask built from the shared params and then schedules retryTask.
 * retryTask re-posts itself until the remote retry limit is reached or the SDK stops, and then
 * sends one more upload. The response callback checks the result code, hands the body to
 * parseResponse, which saves the id and reports it through the global server-id callback, and on
 * failure may rebuild the body, save it and report a negative error. getDeviceId answers at once
 * by checking memory, then storage, then a stored id, and finally encodes a fresh payload or an
 * error report, each form with its own prefix.
 */
package com.vivo.mobilead.antifraud.cache;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.handler.HandlerManager;
import com.vivo.mobilead.antifraud.handler.HandlerTask;
import com.vivo.mobilead.antifraud.net.RequestClient;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ConfigManager;
import com.vivo.mobilead.antifraud.report.DeviceReport;
import com.vivo.mobilead.antifraud.report.RemoteConfig;
import com.vivo.mobilead.antifraud.report.failure.FailedRequestStore;
import com.vivo.mobilead.antifraud.report.stats.StatsRecorder;
import com.vivo.mobilead.antifraud.status.SdkStatus;
import com.vivo.mobilead.antifraud.util.CodecUtil;
import com.vivo.mobilead.antifraud.util.EncodeUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * The three codes passed to onError: -1 for failure codes 0 and 1, -2 for 2 and 3, and -3 for
     * every other code and for a cancelled request.
     */
    private static final int ERROR_GENERIC = -1;
    private static final int ERROR_RETRY = -2;
    private static final int ERROR_UNKNOWN = -3;
    private static int DEFAULT_CODE = -4;

    /**
     * Counts retryTask runs that passed the other retry checks; it is set back to 0 when retrying
     * stops, so the next round starts from zero.
     */
    private AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Shared by every upload this manager starts; it is created at the end of the constructor,
     * after the callback it refers to.
     */
    private Params params;
    private HandlerTask retryTask;
    private RequestClient.Callback<?> serverIdRequest;

    private static final String defaultKey = null;

    private DeviceIdManager() {
        // 重试任务
        retryTask = new HandlerTask(true,1) {
            @Override
            public final void run() {
                try {
                    // Retrying goes on only while a config exists, its limit is positive, the SDK
                    // is not stopped and the incremented counter stays within the limit. With a
                    // limit of 3, runs 1 to 3 re-post 1 second apart; run 4 takes the counter to 4
                    // and falls through to the final upload. Because of short-circuiting, the
                    // counter is not incremented when an earlier check fails.
                    RemoteConfig limitConfig = ConfigManager.getInstance().getConfig();
                    if (limitConfig != null
                            && limitConfig.getMaxRetryCount() > 0
                            && !SdkStatus.isStopped()
                            && requestCounter.incrementAndGet() <= limitConfig.getMaxRetryCount()) {
                        // 继续重试
                        HandlerManager.getInstance().postDelayed(this, 1, 1000L, false);
                    }else{
                        // Reset before the upload so that a later triggerRetry or requestDeviceId
                        // counts from zero again.
                        requestCounter.set(0);
                        // 停止重试
                        Params task = params;
                        // Reads the shared params' enabled flag, which the Params constructor sets
                        // to true, and passes it as the task's first argument.
                        boolean disabledByCache = task.enabled;
                        if (VivoAntiFraud.option.isUploadEnabled()) {
                            // Unlike the first upload in requestDeviceId, this one passes false, 0
                            // and false as the last three HandlerTask arguments.
                            new UploadTask(
                                    task,
                                    disabledByCache,
                                    task.retryCount,
                                    false,  // reportFailureCache
                                    0L,     // cacheRequest
                                    false     // disableCache
                            ).execute();
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        // ID 请求回调
        serverIdRequest = new RequestClient.Callback<Object>(true,2) {
            @Override
            public final void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // getInt throws when the key is absent; the catch below then ignores the
                    // response, and no error is reported.
                    int code = json.getInt(StringDecoder.decodeString(new byte[]{},153));
                    int responseCode = 1100;
                    // Only 1100 counts as success. Any other code goes through onFailure with an
                    // empty key.
                    if (code != responseCode) {
                        onFailure("", code);
                        return;
                    }
                    // A cancelled request gets ERROR_UNKNOWN even when the server answered
                    // successfully, and the id is not parsed.
                    if (this.request.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_UNKNOWN);
                        return;
                    }

                    // parseResponse returns false when the data object is missing or the id is
                    // empty. onFailure then gets code 1100, which maps to -3.
                    if (!DeviceIdManager.this.parseResponse(json)) {
                        onFailure("", code);
                        return;
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public final boolean onFailure(String publicKey, int code) {
                // For code 1902, the body is rebuilt only if another attempt remains. With
                // retryCount 0 and maxRetries 3 it is rebuilt; with retryCount 2, 3 < 3 fails and
                // the old body is kept. The flag here holds only the permission bit (0 or 1),
                // never the 2 bit that getPayload can add.
                if (code == 1902) {
                    if (request.retryCount + 1 < request.maxRetries) {
                        int flag = VivoAntiFraud.option.isPermissionGranted() ? 1 : 0;
                        String newPayload = PayloadProvider.getInstance().buildPayload(flag);
                        this.request.body = newPayload.getBytes();
                    }
                }
                // Only when the base onFailure returns true is the body saved and an error
                // reported; the same value goes back to the caller.
                boolean shouldRetry = super.onFailure(publicKey, code);
                if (shouldRetry) {
                    // 保存失败的请求数据
                    FailedRequestStore.getInstance().save(new String(this.request.body), this.request.url);

                    int errorCode;
                    // For example, code 2 gives -2, and 1902 or 1100 give -3.
                    switch (code) {
                        case 0:
                        case 1:
                            errorCode = ERROR_GENERIC;
                            break;
                        case 2:
                        case 3:
                            errorCode = ERROR_RETRY;
                            break;
                        default:
                            errorCode = ERROR_UNKNOWN;
                            break;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return shouldRetry;
            }
        };
        // Payload and source are pulled through method references at each upload, so every
        // UploadTask run sees the current option values.
        params = new Params(this::getPayload, this::getSource, true, 1, serverIdRequest, "");
    }

    /**
     * Only entry to the private constructor; InstanceHolder uses it to build the single instance.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    /**
     * 在新线程中请求设备 ID
     */
    public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback callback, final boolean forceRequest) {
        // Each call starts a new thread, and the given callback runs on that thread.
        Thread requestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean resultResponse = false;
                // Without forceRequest, a stored hashed id ends the call: it is cached in
                // AppContextHolder.serverId and handed to the callback, with no network request.
                // The passed callback is used only here; a server result goes to the global
                // server-id callback.
                if (!forceRequest) {
                    String localId = DeviceIdStore.getInstance().getHashedId();
                    if (!TextUtils.isEmpty(localId)) {
                        AppContextHolder.serverId = localId;
                        if (callback != null) {
                            callback.onSuccess(localId);
                        }
                        resultResponse = true;
                    }
                }
                if (resultResponse) {
                    return;
                }
                try {
                    // The first upload passes true, retryCount, true, 300 and true to HandlerTask.
                    if (VivoAntiFraud.option.isUploadEnabled()) {
                        new UploadTask(
                                params,
                                true,
                                params.retryCount,
                                true,
                                300L,
                                true
                        ).execute();
                    }
                } catch (Exception e2) {

                }
                // retryTask is posted 100 ms later whether the upload was skipped, threw or was
                // sent. On success parseResponse calls HandlerManager.quitAll.
                HandlerManager.getInstance().postDelayed(retryTask, 1, 100L, true);
            }
        });
        requestThread.start();
    }

    /**
     * Returns false only when the data object cannot be read or the id is empty. Once the id is
     * valid it returns true, even if saving it or the callback throws, so that failure never leads
     * to onFailure.
     */
    public final boolean parseResponse(JSONObject response) {
        String hashId;
        try {
            JSONObject data = response.getJSONObject(CodecUtil.decodeString(StringDecoder.decodeString(new byte[]{},240)));
            hashId = data.optString(CodecUtil.decodeString(EncodedStringDecoder.decodeString(new byte[]{},163)));
            int successCount = data.optInt(StringDecoder.decodeString(new byte[]{},122), -1);
            int failureCount = data.optInt(EncodedStringDecoder.decodeString(new byte[]{},242), -1);
            // 回传统计数据
            if (successCount >= 0 && failureCount >= 0) {
                // Stats are updated only when both counters are present and non-negative; for
                // example success 5 with failure missing (-1) is skipped. The failure count is
                // passed first.
                StatsRecorder.getInstance().update(failureCount, successCount);
            }
            // 校验接口返回的 hashId
            if (TextUtils.isEmpty(hashId)) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }
        try {
            // The id is written to storage before anyone is notified, so a later getDeviceId finds
            // it there. serverId is set only when a global callback exists, and that callback gets
            // the id with a prefix added.
            DeviceIdStore.getInstance().writeAll(hashId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                AppContextHolder.serverId = hashId;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(StringDecoder.decodeString(new byte[]{},6)).append(hashId).toString());
            }
            // Stops the handlers after a successful id, which also stops further retry posts.
            HandlerManager.quitAll();
            return true;
        } catch (Exception e2) {

            return true;
        }
    }

    /**
     * 获取设备 ID 入口
     *
     * @return 带来源前缀的设备 ID 或编码后的错误信息
     */
    public final synchronized String getDeviceId() {
        // 内存中的 ID
        if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
            // Each source has its own prefix, so the caller can tell memory, storage, stored id,
            // payload and error results apart. A storage hit is also copied into memory; the
            // PayloadProvider id is not.
            return new StringBuilder(EncodedStringDecoder.decodeString(new byte[]{},132)).append(AppContextHolder.serverId).toString();
        }
        // 本地存储的 ID
        String deviceId = DeviceIdStore.getInstance().getHashedId();
        if (!TextUtils.isEmpty(deviceId)) {
            AppContextHolder.serverId = deviceId;
            return new StringBuilder(EncodedStringDecoder.decodeString(new byte[]{},190)).append(AppContextHolder.serverId).toString();
        }
        PayloadProvider deviceIdCache = PayloadProvider.getInstance();
        String returnValue = deviceIdCache.getStoredId();
        if (!TextUtils.isEmpty(returnValue)) {
            return new StringBuilder(StringDecoder.decodeString(new byte[]{},79)).append(returnValue).toString();
        }
        // 参数检查
        if (VivoAntiFraud.option == null) {
            // With no option set, the result is an encoded error report built around an
            // IllegalAccessException that carries the decoded message. If building it fails, the
            // message plus the exception text is Base64-encoded under another prefix.
            String msg = CodecUtil.decodeString(StringDecoder.decodeString(new byte[]{},193));
            try {
                String errJson = DeviceReport.getInstance().buildErrorReport(new IllegalAccessException(msg));
                byte[] rawData = errJson.getBytes();
                return new StringBuilder(StringDecoder.decodeString(new byte[]{},210)).append(EncodeUtil.encode(rawData)).toString();
            } catch (Exception e) {
                String errorText = new StringBuilder().append(msg).append(EncodedStringDecoder.decodeString(new byte[]{},131)).append(e).toString();
                return new StringBuilder(StringDecoder.decodeString(new byte[]{},65)).append(Base64.encodeToString(errorText.getBytes(), Base64.DEFAULT)).toString();
            }
        } else {
            // Only the permission bit is used here, so the flag is 0 or 1.
            int flag = VivoAntiFraud.option.isPermissionGranted() ? 1 : 0;
            // 请求数据生成
            String payload = deviceIdCache.buildPayload(flag);
            if (!TextUtils.isEmpty(payload)) {
                try {
                    // The payload bytes are encoded with EncodeUtil. If that throws, that
                    // exception is reported in the same way, and if reporting fails too, the
                    // exception text is Base64-encoded.
                    return new StringBuilder(StringDecoder.decodeString(new byte[]{},103)).append(EncodeUtil.encode(payload.getBytes())).toString();
                } catch (Exception e3) {
                    try {
                        String errJson2 = DeviceReport.getInstance().buildErrorReport(e3);
                        byte[] rawData2 = errJson2.getBytes();
                        return new StringBuilder(EncodedStringDecoder.decodeString(new byte[]{},235)).append(EncodeUtil.encode(rawData2)).toString();

                    } catch (Exception e4) {

                        return new StringBuilder(StringDecoder.decodeString(new byte[]{},80)).append(Base64.encodeToString(e4.toString().getBytes(), Base64.DEFAULT)).toString();
                    }
                }
            } else {
                // 未能获得设备信息
                try {
                    // An empty payload is treated as missing device data. Only IOException is
                    // caught here; any other exception goes on to the caller.
                    String errJson3 = DeviceReport.getInstance().buildErrorReport(new IllegalStateException());
                    byte[] rawData3 = errJson3.getBytes();
                    return new StringBuilder(StringDecoder.decodeString(new byte[]{},45)).append(EncodeUtil.encode(rawData3)).toString();
                } catch (IOException e5) {

                    return new StringBuilder(EncodedStringDecoder.decodeString(new byte[]{},180)).append(Base64.encodeToString(e5.toString().getBytes(), Base64.DEFAULT)).toString();
                }
            }
        }
    }

    /**
     * 生成设备信息数据
     *
     * @return 请求数据
     */
    public String getPayload() {
        // Two flag bits: 1 when permission is granted, and 2 when the config is missing or
        // extended. No config with permission gives 3; a non-extended config without permission
        // gives 0.
        RemoteConfig limitConfig = ConfigManager.getInstance().getConfig();
        boolean disabledByCache = limitConfig == null || limitConfig.isExtended();
        int permissionFlag = VivoAntiFraud.option.isPermissionGranted() ? 1 : 0;
        int disableFlag = disabledByCache ? 2 : 0;
        return PayloadProvider.getInstance().buildPayload(disableFlag | permissionFlag);
    }

    /**
     * 数据重试入口
     */
    public final void triggerRetry() {
        // Runs retryTask straight away; the counter carries on from its current value.
        retryTask.execute();
    }

    /**
     * 数据来源标志
     * @return 来源标志
     */
    public String getSource() {
        // Read again at each upload through the Params source provider.
        return VivoAntiFraud.option.getSource();
    }

    /**
     * Holds the suppliers and the latest payload and request key they produced. UploadTask reads
     * and writes them through the static accessors.
     */
    public static class Params {
        private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
        private static String BUILD_TYPE = "release";
        private static boolean debugMode;
        private static boolean logEnabled;
        private static String VERSION_NAME = "";
        private static int SDK_VERSION = -1;
        private static String SDK_FLAVOR = "";
        /**
         * 请求内容
         */
        private String payload = null;
        /**
         * 请求源标志
         */
        private String requestKey = null;
        /**
         * 数据提供者
         */
        private PayloadSupplier payloadSupplier;
        /**
         * 源提供者
         */
        private SourceProvider sourceProvider = null;
        /**
         * Passed as the first HandlerTask argument by every upload built from these params.
         */
        public boolean enabled;
        /**
         * 重试次数
         */
        public int retryCount;
        /**
         * 主要用于回调
         */
        public RequestClient.Callback<?> callback = null;
        /**
         * 标识值
         */
        private String token;

        public Params() {
        }

        /**
         * The enabled and retryCount arguments are not used: the fields are always set to true and
         * 1. deviceId is stored as the token.
         */
        public Params(
                PayloadSupplier payloadSupplier,
                SourceProvider sourceProvider,
                boolean enabled,
                int retryCount,
                RequestClient.Callback<?> callback,
                String deviceId
        ) {
            this.payloadSupplier = payloadSupplier;
            this.sourceProvider = sourceProvider;
            this.enabled = true;
            this.retryCount = 1;
            this.callback = callback;
            this.token = deviceId;
        }

        public static PayloadSupplier getPayloadSupplier(Params params) {
            return params.payloadSupplier;
        }

        /**
         * Stores the payload and returns it, so the call can be used as a value.
         */
        public static String setPayload(Params params, String payload) {
            params.payload = payload;
            return payload;
        }

        /**
         * Uses the same last three HandlerTask arguments (false, 0, false) as the final upload in
         * retryTask.
         */
        private void uploadIfEnabled(boolean enabled) {
            if (VivoAntiFraud.option.isUploadEnabled()) {
                new UploadTask(this, enabled, this.retryCount, false, 0L, false).execute();
            }
        }

        public static String getRequestKey(Params params) {
            return params.requestKey;
        }

        public static String getPayloadValue(Params params) {
            return params.payload;
        }

        public static SourceProvider getSourceProvider(Params params) {
            return params.sourceProvider;
        }

        public static String setRequestKey(Params params, String requestKey) {
            params.requestKey = requestKey;
            return requestKey;
        }

        /**
         * Uploads using this instance's own enabled flag.
         */
        public final void execute() {
            uploadIfEnabled(enabled);
        }

        /**
         * 数据提供者，主要为请求提供数据
         */
        public interface PayloadSupplier {
            String getPayload();
        }

        /**
         * 源提供者，主要用于标识请求来源
         */
        public interface SourceProvider {
            String getSource();
        }
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first used, and JVM class
     * initialization makes that happen only once.
     */
    public static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null when absolutePath is empty, and returns absolutePath unchanged when it starts
     * with a fixed prefix. An empty relativePath is replaced by a default base. If the base starts
     * with another prefix, nothing is put in front of it; otherwise a base equal to absolutePath
     * is swapped for a fixed value, and shouldEncode picks which of two fixed strings goes first.
     */
    public static String buildPath(String relativePath, String absolutePath, boolean shouldEncode) {
        String basePath;
        if (TextUtils.isEmpty(absolutePath)) {
            return null;
        }
        if (TextUtils.isEmpty(relativePath)) {
            basePath = EncodedStringDecoder.decodeString(new byte[]{},65);
        } else {
            basePath = relativePath;
        }
        if (absolutePath.startsWith(StringDecoder.decodeString(new byte[]{},59))) {
            return absolutePath;
        }
        StringBuilder pathBuilder;
        if (basePath.startsWith(EncodedStringDecoder.decodeString(new byte[]{},241))) {
            pathBuilder = new StringBuilder();
        } else {
            if (basePath.equals(absolutePath)) {
                basePath = EncodedStringDecoder.decodeString(new byte[]{}, 148);
            }
            pathBuilder = shouldEncode ? new StringBuilder(EncodedStringDecoder.decodeString(new byte[]{},207)) : new StringBuilder(EncodedStringDecoder.decodeString(new byte[]{},104));
        }
        return pathBuilder.append(basePath).append(absolutePath).toString();
    }

    /**
     * Returns the live counter, so changes made through it change the retry count.
     */
    public static AtomicInteger getRequestCounter(DeviceIdManager instance) {
        return instance.requestCounter;
    }

    /**
     * Returns the shared params object itself, not a copy.
     */
    public static DeviceIdManager.Params getParams(DeviceIdManager instance) {
        return instance.params;
    }

    /**
     * Same rule as in parseResponse, but with different keys: both values must be non-negative,
     * and the failure count is passed first.
     */
    private static void cacheIds(JSONObject data){
        int i = -1;
        int successCount = data.optInt(EncodedStringDecoder.decodeString(new byte[]{},93), i);
        int failureCount = data.optInt(StringDecoder.decodeString(new byte[]{},199), i);
        if (successCount >=0 && failureCount >= 0) {
            StatsRecorder.getInstance().update(failureCount, successCount);
        }
    }
}
