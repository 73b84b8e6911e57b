/*
 * Runs PluginAuthenticator for one app id once the client is started. Its steps end by opening a
 * platform page, and the verdict reaches the AuthenticCallback when the plugin pay page is
 * created. The callback records either ok or the failure code.
 */
package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.sdkplugin.dialog.PayPage;
import com.vivo.unionsdk.client2.UnionClient;
import com.vivo.unionsdk.open.AuthenticCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginAuthenticatorTest {
    @Test
    public void stepsOpenThePlatformPageForTheMissingAbilityAndThePayPageAnswersTheVerdict() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionClient.start(activity);
        List<String> got = new ArrayList<>();
        PluginAuthenticator.getInstance().authenticate(new AuthenticCallback() {
            public void verifyOk() {
                got.add("ok");
            }

            public void verifyFailed(int code) {
                got.add("failed " + code);
            }
        }, activity, "app1");
        // ParamCheckStep passes (its error texts are hidden, so empty); FallbackStep finds no platform ability
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // Created with an empty extras map, the page answers the waiting callback with failure 107
        // instead of ok.
        new PayPage(activity, new HashMap<>()).onCreate(); // the plugin pay page, of an unknown (hidden) type
        // Exactly one verdict is recorded, so the callback is not also answered with ok.
        assertEquals(List.of("failed 107"), got);
    }
}
