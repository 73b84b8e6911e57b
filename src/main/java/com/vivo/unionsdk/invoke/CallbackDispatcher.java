/*
 * Buffers reflective method calls in a bounded queue until a client is set, then replays them one
 * at a time on the UI thread. init stores the client, posts the SDK initialisation task to the UI
 * thread and only then starts draining, so the init task is posted ahead of the first queued call.
 * Each drained call reposts drain, which stops once the queue is empty or no client is set.
 */
package com.vivo.unionsdk.invoke;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class CallbackDispatcher {

    /**
     * Holds at most 100 pending calls; offer returns false instead of blocking when the queue is
     * full.
     */
    private ArrayBlockingQueue<MethodCall> queue = new ArrayBlockingQueue<>(100);
    private ISdkClient client;

    public CallbackDispatcher() {

    }

    public void init(ISdkClient client, final Context context, final String appId,
                     final Map<String, String> configParams, final SdkInitCallback sdkCallback, final InitCallback initCallback) {
        // Set before drain runs, because drain returns early while client is null.
        this.client = client;
        postInit(context, appId, configParams, sdkCallback, initCallback);
        drain();
    }

    private void postInit(final Context context, final String appId, final Map<String, String> configParams, final SdkInitCallback sdkCallback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(EncodedStringDecoder.decodeString(new byte [] {}, 83), StringDecoder.decodeString(new byte[]{}, 84));
                    // Any Throwable from initialisation is logged and handed to the proxy client's
                    // crash handler rather than thrown on the UI thread.
                    client.initSdk(context, appId, configParams, sdkCallback, initCallback);
                } catch(Throwable e){
                    LOG.e(StringDecoder.decodeString(new byte[]{}, 184), EncodedStringDecoder.decodeString(new byte[]{}, 65));
                    // 初始化失败，上报异常
                    SdkManager.getInstance().getProxyClient().onCrash(e);
                }
            }
        });
    }

    public void enqueue(MethodCall call) {
        // Calls enqueued before init stay queued, since drain does nothing until a client exists.
        queue.offer(call);
        drain();
    }

    private void drain() {
        LOG.d(StringDecoder.decodeString(new byte[] {}, 215), EncodedStringDecoder.decodeString(new byte [] {}, 42));
        if (queue.isEmpty() || client == null) {
            return;
        }
        LOG.d(StringDecoder.decodeString(new byte [] {}, 7), StringDecoder.decodeString(new byte[]{}, 29));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Rechecked because the queue may have emptied between posting and running; calls
                // come out in FIFO order.
                if (!queue.isEmpty()) {
                    MethodCall call = queue.poll();
                    call.invoke(client);
                }
                // Reposting instead of looping frees the UI thread between calls.
                drain();
            }
        });

    }

}
