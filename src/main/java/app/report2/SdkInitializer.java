package app.report2;

import android.app.Activity;
import android.content.Intent;

import app.pay.dialog.PayManager;
import com.talmetec.dispatch.EventDispatcher;
import com.welterex.manager.AgentManager;

/**
 * The launcher activity's calls for the SDKs. The analytics hub, the pay manager and the social-login manager have the
 * lifecycle from their modules; they get the activity results here, and the pay and social-login managers the new
 * intents (the analytics hub takes none).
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
        PayManager.getPayManager().activityOnNewIntent(activity, intent);
        AgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        EventDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        PayManager.getPayManager().activityOnActivityResult(activity, requestCode, resultCode, data);
        AgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
