/*
 * Keeps app-wide Activity state by listening to Application lifecycle callbacks once register is
 * called. Created activities are pushed by simple class name onto a list in creation order, and
 * destroyed ones remove their latest entry; the last entry counts as the top. A resume clears the
 * background flag and a pause of the top entry sets it. Each change is forwarded to the optional
 * callback and to ActivityEventManager. When the list empties on a destroy, NetworkUtils.release
 * is called.
 */
package com.vivo.mobilead.lifecycle;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ActivityEventManager;
import com.vivo.mobilead.util.ActivityHook;
import com.vivo.mobilead.antifraud.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Activity 生命周期状态管理
 */
public class ActivityTracker {

    private static final String TAG = StringDecoder.decode(
            new byte[]{-43}, 180);

    private Activity                            currentActivity;
    private ActivityCallback                    callback;
    private ActivityHook                        pendingTask;
    /**
     * Simple class names in creation order. Duplicates are kept, so two instances of one Activity
     * class give two entries.
     */
    private final LinkedList<String>            activityNames;
    /**
     * True after the top Activity pauses, false after any resume.
     */
    private boolean                             background = false;

    //生命周期回调接口
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivityName(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The flag is cleared before the calls below, so setForeground receives true.
            // currentActivity is updated last, so the callbacks still see the previous Activity
            // from getCurrentActivity.
            background = false;
            if (callback != null) {
                callback.onResumed();
            }
            ActivityEventManager.getInstance().onResume();
            ActivityEventManager.getInstance().setForeground(!isInBackground());
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pauses of Activities that are not the last-created entry are ignored, so they do not
            // mark the app as backgrounded.
            if (isTopActivity(activity)) {
                background = true;

                if (callback != null) {
                    callback.onPaused();
                }
                ActivityEventManager.getInstance().onPause();
                ActivityEventManager.getInstance().setForeground(!isInBackground());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (pendingTask != null) {
                pendingTask.onDestroyed();
                throw null;
            } else {
                // Runs only when no pending task is set. Once the last tracked name is removed,
                // the log is written and NetworkUtils.release is called.
                removeActivityName(activity);
                if (activityNames.size() == 0) {
                    LogUtil.info(TAG, EncodedStringDecoder.decodeString(
                            new byte[]{}, 22));
                    NetworkUtils.release();
                }
            }
        }
    };

    /**
     * Activity 恢复与暂停回调
     */
    public interface ActivityCallback {

        void onResumed();

        void onPaused();
    }

    /**
     * {@link Activity} 生命周期追踪单例类
     */
    public static class SingletonHolder {

        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call.
         */
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    private ActivityTracker() {
        new Handler(Looper.getMainLooper());
        activityNames = new LinkedList<String>();
        new LinkedHashMap<>();
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    /**
     * 注册 {@link Activity} 生命周期回调监听，
     * 用来接收 {@link Activity} 切换到前后台的通知
     */
    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void addActivityName(Activity activity) {
        // Activities whose class has an empty simple name, such as anonymous subclasses, are not
        // tracked.
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String simpleName = activity.getClass().getSimpleName();
        activityNames.add(simpleName);
    }

    private void removeActivityName(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        // Removes the newest matching entry: with [Main, Detail, Main], destroying a Main leaves
        // [Main, Detail].
        activityNames.removeLastOccurrence(activity.getClass().getSimpleName());
    }

    /**
     * Returns the live list, so changes made by callers alter the tracker's state.
     */
    public LinkedList<String> getActivityNameList() {
        return activityNames;
    }

    public boolean isTopActivity(Activity activity) {
        // With nothing tracked or an untrackable Activity, every Activity counts as top, so its
        // pause still marks the app as backgrounded.
        if (activityNames.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String activityName = activity.getClass().getSimpleName();
        return activityName.equals(activityNames.get(activityNames.size() - 1));
    }

    public boolean isInBackground() {
        return background;
    }

    public String getTopActivityName() {
        if (activityNames.isEmpty()) {
            return "";
        }
        return activityNames.getLast();
    }
}
