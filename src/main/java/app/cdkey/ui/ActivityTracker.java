/*
 * Forwards an Activity's lifecycle callbacks to its own LifecycleRegistry and to SdkInitializer,
 * and extracts deeplink parameters from intents. The host calls the on* methods in Android order,
 * and each one pushes the matching Lifecycle event, so getLifecycle reports the last state the
 * host forwarded. Intents reach processDeeplink from two places: handleIntent, and again on every
 * onResume through the Activity's current intent. processDeeplink merges intent extras and URI
 * query parameters into one string map for AdManager. maybeShowAd gates the app-open ad on a flag
 * that AdManager holds.
 */
package app.cdkey.ui;

import app.report2.SdkInitializer;
import app.report2.StatsReporter;
import app.splash.SplashConfig;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import ad.adapter.base.AppOpenAdManager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

/**
 * 活动生命周期追踪器
 * 处理深链接、广告展示、Activity 结果回调等
 */
public class ActivityTracker {
    /**
     * This field is public, and its state changes only when the host calls the on* methods below,
     * so a skipped call leaves getLifecycle observers on a stale state.
     */
    public LifecycleRegistry mLifecycleRegistry;

    /**
     * The registry reports state on behalf of this owner, and the tracker itself registers no
     * observers.
     */
    public ActivityTracker(LifecycleOwner owner) {
        mLifecycleRegistry = new LifecycleRegistry(owner);
    }

    /**
     * 处理新的 Intent
     */
    public void handleIntent(Activity activity, Intent intent) {
        // The SDK sees the new intent first; the intent is then logged and parsed for deeplink
        // parameters.
        SdkInitializer.onIntent(activity, intent);

        // Intent 日志
        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 159), StringDecoder.ByteStringDecoderAlt.decodeString(new byte[]{}, 27) + intent);

        processDeeplink(intent);
    }

    /**
     * Returns early when the intent, its component or its extras are null, or when the class name
     * lacks the label text. Because of the extras check, URI query parameters are never read for
     * an intent that has no extras. A fresh map is built on each call.
     */
    public final void processDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        
        // 仅处理目标类名匹配的 Intent
        ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }
        String className = component.getClassName();
        // This is a substring match, not an equality test.
        if (className.contains(SplashConfig.getInstance().getLabelText())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            
            HashMap<String, String> deeplinkParams = new HashMap<>();
            
            // 遍历所有 extra 参数
            for (String key : extras.keySet()) {
                // Every key is logged, including keys whose value is null and which are therefore
                // skipped below.
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 76), EncodedStringDecoder.decodeString(new byte[]{}, 126) + key + EncodedStringDecoder.decodeString(new byte[]{}, 87)
                        + extras.get(key));
                
                Object value = extras.get(key);
                // Null values are dropped rather than stored as "null". For example, Integer 5
                // becomes "5" and Boolean true becomes "true"; any other type falls back to
                // String.valueOf.
                if (value != null) {
                    if (value instanceof String) {
                        deeplinkParams.put(key, extras.getString(key));
                    } else if (value instanceof Long) {
                        deeplinkParams.put(key, String.valueOf(extras.getLong(key)));
                    } else if (value instanceof Integer) {
                        deeplinkParams.put(key, String.valueOf(extras.getInt(key)));
                    } else if (value instanceof Boolean) {
                        deeplinkParams.put(key, String.valueOf(extras.getBoolean(key)));
                    } else {
                        deeplinkParams.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }
            
            // 解析 URI 参数
            Uri uriData = intent.getData();
            if (uriData != null) {
                // Query parameters are written after the extras, so the URI wins when a key
                // appears in both: extra src=push with ?src=link yields src=link. For a repeated
                // key, only its first value is kept.
                for (String key : uriData.getQueryParameterNames()) {
                    String value = uriData.getQueryParameter(key);
                    deeplinkParams.put(key, value);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 158), EncodedStringDecoder.decodeString(new byte[]{}, 69) + key + StringDecoder.ByteStringDecoderAlt.decodeString(new byte[]{}, 39) + value);
                }
            }
            
            // An empty map is never passed, so AdManager is only called for intents that had at
            // least one non-null value.
            if (deeplinkParams.size() > 0) {
                AdManager.getInstance().setDeeplinkParams(deeplinkParams);
            }
        }
    }

    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public void release() {

    }

    /**
     * An ad is requested only when visible is true and the flag is not 1. With visible=true and
     * flag 0, onAppForegrounded runs; with flag 1 or visible=false, nothing happens.
     */
    public void maybeShowAd(boolean visible) {
        int skipAdFlag = AdManager.getInstance().getHideAdFlag();
        if (visible && skipAdFlag != 1) {
            AppOpenAdManager.getManager().onAppForegrounded();
        }
    }

    public void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkInitializer.handleActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The registry reaches RESUMED before the SDK is told. The current intent is then parsed on
     * every resume, so the same parameters can reach AdManager repeatedly.
     */
    public void onResume(Activity activity) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        SdkInitializer.onResumed(activity);

        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 202), EncodedStringDecoder.decodeString(new byte[]{}, 174));
        processDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);

        SdkInitializer.onPaused(activity);

    }

    public void onStart() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);

        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 30), EncodedStringDecoder.decodeString(new byte[]{}, 127));
    }

    /**
     * ON_CREATE is pushed before SDK and fullscreen setup run, and savedInstanceState is not read.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {

        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        SdkInitializer.onCreated(activity);

        StatsReporter.updateLevel(4);

        SplashConfig.getInstance().applyFullscreen(activity);
    }
}
