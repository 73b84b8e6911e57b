/*
 * Fetches an install token asynchronously, then on a worker thread requests a server configuration
 * keyed by that token. A successful response is cached in MMKV storage and drives an install
 * report plus an event built from its fields. isLoaded reads a stored boolean, and when it is true
 * the token request is skipped entirely. Each path shown here, whether the token is empty, the
 * flag is already set, or the request loop has ended, finishes by notifying the callback if one is
 * set. A callback must therefore be set before start or loadConfig to receive that signal.
 */
package app.config;

import app.callbacks.DoneListener;
import app.callback.ResultListener;
import app.notify.registry.ServiceLocator;
import app.net.HttpClientManager;
import app.net.HttpResponse;
import app.executor.TaskExecutor;
import app.util.Logger;
import app.util.MmkvStorage;
import app.report2.SdkManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecoder.TextDecoder;

import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.talmetec.dispatch.EventDispatcher;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 与服务器交互
 */
public class ConfigLoader {
    /**
     * Completion listener notified when loading ends; it may be null, so every use checks it
     * first.
     */
    public DoneListener callback;
    public static ConfigLoader instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    public final void loadConfig() {
        if (!isLoaded()) {
            // The token arrives through this listener, so the rest of the flow continues inside
            // onResult rather than after this call returns.
            ServiceLocator.getInstallToken(new ResultListener() {
                @Override
                public void onResult(String result) {
                    //保存 sid
                    MmkvStorage.putString(TextDecoder.decode(new byte[]{}, 128), result);
                    String log = TextDecoder.decode(new byte[]{}, 212) + result;
                    Logger.log(StringDecoder.decode(new byte[]{}, 230), log);
                    // TextUtils.isEmpty is true for both null and an empty string, so either ends
                    // the flow at once without any network request.
                    if (TextUtils.isEmpty(result)) {
                        if (ConfigLoader.this.callback != null) {
                            ConfigLoader.this.callback.onFinish();
                        }
                    } else {
                        requestConfig(result);
                    }
                }
            });
        } else {
            Logger.log(TextDecoder.decode(new byte[]{}, 165), TextDecoder.decode(new byte[]{}, 214));
            // Copying the field into a local keeps the null check and the call on the same
            // reference even if setCallback runs in between.
            DoneListener callback = this.callback;
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * 缓存服务器回调数据
     */
    public final void saveResponse(String content) {
        try {
            // optString returns an empty string for absent keys, so missing fields flow on as
            // empty strings rather than null.
            JSONObject jsonObject = new JSONObject(content);
            String gaid = jsonObject.optString(StringDecoder.decode(new byte[]{}, 141));
            String instillReferrer = jsonObject.optString(TextDecoder.decode(new byte[]{}, 212));
            String instillReferrerType = jsonObject.optString(TextDecoder.decode(new byte[]{}, 91));
            String google_dev_id = jsonObject.optString(StringDecoder.decode(new byte[]{}, 221));
            String amazon_dev_id = jsonObject.optString(TextDecoder.decode(new byte[]{}, 43));

            //保存安装上报状态
            MmkvStorage.putInt(TextDecoder.decode(new byte[]{}, 212), 1);
            //上报安装
            SdkManager.sharedInstance().reportInstall(google_dev_id, gaid, 0);
            //缓存服务器数据
            MmkvStorage.getMMKV().putString(TextDecoder.decode(new byte[]{}, 45), content);
            //上报事件
            reportEvent(gaid, instillReferrer, instillReferrerType, google_dev_id, amazon_dev_id);
            // The flag is written last, so it is set only when every earlier step in this try
            // block completed without throwing.
            MmkvStorage.putBoolean(StringDecoder.decode(new byte[]{}, 207), true);
        } catch (Throwable throwable) {
            // Failures, including malformed JSON, are swallowed here; requestConfig still leaves
            // its loop and notifies the callback.
            throwable.printStackTrace();
        }
    }

    public void setCallback(DoneListener callback) {
        this.callback = callback;
    }

    /**
     * Loading completes asynchronously, so this log line runs before the token or the
     * configuration has arrived.
     */
    public void start() {
        loadConfig();
        Logger.log(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 6));
    }

    /**
     * 是否已请求并保存过配置
     *
     * @return boolean
     */
    public final boolean isLoaded() {
        // Defaults to false when nothing is stored, so a fresh install always goes through the
        // token request.
        return MmkvStorage.getBoolean(TextDecoder.decode(new byte[]{}, 178), false);
    }

    /**
     * 请求服务器配置
     */
    public final void requestConfig(String sid) {

        // Runs on the executor so the blocking HTTP call and the sleeps stay off the caller's
        // thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 非 200 时最多请求 4 次，每次间隔 2 秒
                int count = 4;
                // Any value other than 200 decrements count and sleeps 2 seconds, so four such
                // responses end the loop after 8 seconds of waiting; an exception breaks out at
                // once without retrying.
                while (count > 0) {
                    try {
                        String url = Utils.resolveUrl(StringDecoder.decode(new byte[]{}, 208), TextDecoder.decode(new byte[]{}, 234)) + sid;
                        HttpResponse httpResponse = HttpClientManager.getInstance().getSyncUrl(url);
                        Logger.log(TextDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 155) + url);
                        // The value from getTimeout is compared as the status, and only 200 goes
                        // on to read a body.
                        if (httpResponse.getTimeout() == 200) {
                            String content = httpResponse.getUrl();
                            Logger.log(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 58) + content);
                            // A 200 response with a null body reaches the break below without
                            // saving anything.
                            if (content != null) {
                                JSONObject jsonObject = new JSONObject(content);
                                int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 145));
                                String dataContent = jsonObject.optString(StringDecoder.decode(new byte[]{}, 38));
                                // A code of 0 saves the data; any other code forwards dataContent
                                // to the dispatcher as an event instead.
                                if (code == 0) {
                                    //保存服务端数据并上报
                                    saveResponse(dataContent);
                                } else {
                                    EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), TextDecoder.decode(new byte[]{}, 214), dataContent);
                                }
                            }
                        } else {
                            count--;
                            Thread.sleep(2000);
                            Logger.log(TextDecoder.decode(new byte[]{}, 112), TextDecoder.decode(new byte[]{}, 28));
                            continue;
                        }
                        // Any 200 response ends the loop, whatever the code inside it.
                        break;
                    } catch (Throwable mt) {
                        mt.printStackTrace();
                        break;
                    }
                }
                // Reached after success, after the retries run out, or after an exception.
                if (ConfigLoader.this.callback != null) {
                    ConfigLoader.this.callback.onFinish();
                }
            }
        });
    }

    /**
     * 上报事件
     */
    public final void reportEvent(String gaid, String instillReferrer, String instillReferrerType, String google_dev_id, String amazon_dev_id) {
        try {
            // Empty-string values are still put into the map, so every key is always present.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(TextDecoder.decode(new byte[]{}, 239), gaid);
            hashMap.put(TextDecoder.decode(new byte[]{}, 49), instillReferrer);
            hashMap.put(StringDecoder.decode(new byte[]{}, 94), instillReferrerType);
            hashMap.put(StringDecoder.decode(new byte[]{}, 119), google_dev_id);
            hashMap.put(StringDecoder.decode(new byte[]{}, 153), amazon_dev_id);
            EventDispatcher.getInstance().event(SdkManager.sharedInstance().getContext(), StringDecoder.decode(new byte[]{}, 75), hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
