/*
 * Implements the host's PluginService by passing each of the seven activity lifecycle events, with
 * the same arguments, straight to the shared AgentManager instance.
 */
package app.plugin;

import app.core.common.base.registry.api.PluginService;

import com.welterex.manager.AgentManager;

import android.app.Activity;
import android.os.Bundle;

/** The social plugins' module: forwards the host's activity lifecycle to AgentManager. */
public class PluginBridge implements PluginService {
    @Override
    public void onActivityCreate(Activity activity) {
        // Each call fetches AgentManager.getInstance() anew, so this class holds no state of its
        // own.
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        AgentManager.getInstance().activityOnStart(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityStop(Activity activity) {
        AgentManager.getInstance().activityOnStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The bundle is passed through unchanged, so whatever AgentManager writes into it is saved
        // with the activity's state.
        AgentManager.getInstance().activityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AgentManager.getInstance().activityOnDestroy(activity);
    }
}
