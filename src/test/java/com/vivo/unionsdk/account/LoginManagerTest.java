/*
 * Checks that a login through VivoUnionSDK starts no activity, and that each result handed to
 * LoginManager reaches the registered VivoAccountCallback. The first argument of
 * dispatchLoginResult picks the outcome: 0 is a login carrying an account entry, 1 is a cancel,
 * and 2 is a logout whose code is the third argument.
 */
package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.client2.UnionClient;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    @Test
    public void loginGoesToTheWebLoginOfTheDegradeClientWhoseAnswersReachTheAccountCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Brings up the shared SDK client so that the facade calls below have a client to reach.
        UnionClient.start(activity);
        List<String> got = new ArrayList<>();
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            public void onVivoAccountLogin(String name, String openId, String token) {
                got.add(name + "/" + openId + "/" + token);
            }

            public void onVivoAccountLogout(int code) {
                got.add("logout " + code);
            }

            public void onVivoAccountLoginCancel() {
                got.add("cancel");
            }
        });
        VivoUnionSDK.login(activity);
        UnionClient.idle();
        assertNull(shadowOf(activity).getNextStartedActivity()); // the web login page's address is hidden
        // The entry's vid, caller order number and product description arrive as the callback's
        // first, second and third arguments, which gives open1/token1/name1.
        PluginEntry account = new PluginEntry();
        account.setVid("open1");
        account.setCallerOrderNumber("token1");
        account.setProductDesc("name1");
        // Login and cancel pass -1 as the code, and only the logout passes a real code, 3.
        LoginManager.getInstance().dispatchLoginResult(0, account, -1); // the page's answers
        LoginManager.getInstance().dispatchLoginResult(1, null, -1);
        LoginManager.getInstance().dispatchLoginResult(2, null, 3);
        assertEquals(List.of("open1/token1/name1", "cancel", "logout 3"), got);
    }
}
