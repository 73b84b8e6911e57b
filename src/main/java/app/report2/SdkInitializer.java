package app.report2;

import android.app.Activity;
import android.content.Intent;

import com.talmetec.dispatch.EventDispatcher;

/**
 * The launcher activity's calls for the SDKs. The analytics hub already has the lifecycle from its module
 * (TrackerServiceImpl); it gets the activity results here. The pay and social managers (PayManager, AgentManager)
 * are not in the build yet.
 */
public class SdkInitializer {

    public static void onCreated(Activity activity) {
    }

    public static void onResumed(Activity activity) {
    }

    public static void onPaused(Activity activity) {
    }

    public static void onIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        EventDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
