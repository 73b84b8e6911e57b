package com.welterex.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.callback2.Result;
import app.plugin.PluginBridge;
import app.report2.SdkManager;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    /** The host's activity start reaches AgentManager through PluginBridge; the agents' config names are hidden, so none loads and each call answers as the code does without an agent. */
    @Test
    public void startedManagerAnswersWithoutAgent() {
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(SdkManager.sharedInstance().modules.stream().anyMatch(PluginBridge.class::isInstance));
        AgentManager manager = AgentManager.getInstance();
        Result[] got = {new Result(0, "", null), new Result(0, "", null)};
        manager.login(1, r -> got[0] = r);
        manager.updateUserInfo(1, r -> got[1] = r);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(got[0]);
        assertNull(got[1]);
        assertNull(manager.getUserInfo(1));
        assertFalse(manager.isLogined(1));
    }
}
