/*
 * Four tests of UnionSdkManager and the VivoUnionSDK facade while the platform app is not bound.
 * Exit is confirmed, requests that need the platform wait, repeated logins leave no wait dialog
 * showing, and a connection answer that comes after the context is released causes no failure.
 * Each test builds its own activity, and UnionClient.start brings up the shared client once per
 * run and then idles the worker threads and the main looper.
 */
package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.client2.UnionClient;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkManagerTest {
    @Test
    public void exitIsConfirmedWhileThePlatformIsNotBound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        // Exit is requested before the client is started, and the confirmation is recorded once
        // start has idled the loopers.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            public void onExitCancel() {
                got.add("cancel");
            }

            public void onExitConfirm() {
                got.add("confirm");
            }
        });
        UnionClient.start(activity);
        // Exactly one confirm is recorded and no cancel.
        assertEquals(List.of("confirm"), got);
    }

    @Test
    public void realNameRoleAndMissedOrdersWaitForThePlatformWhileChannelInfoAnswersEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionClient.start(activity);
        List<String> got = new ArrayList<>();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                got.add("real name " + isRealName);
            }

            public void onGetRealNameInfoFailed() {
                got.add("real name failed");
            }
        });
        // Reporting a role needs the platform, so nothing is recorded for it.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo("r1", "3", "role", "", ""));
        VivoUnionSDK.registerMissOrderEventHandler(activity, orders -> got.add("orders"));
        VivoUnionSDK.queryMissOrderResult("t1");
        VivoUnionSDK.getChannelInfo(channel -> got.add("channel " + channel));
        UnionClient.idle();
        assertEquals(List.of("channel "), got); // the others need the platform app, not bound
        // MissOrderManager is driven directly with the platform's message, and its handler
        // receives the parsed order list.
        MissOrderManager orders = new MissOrderManager(activity, list -> got.add(list.get(0).getTransNo()));
        orders.handleOrderResponse("[{\"\":\"t1\"}]"); // the platform's missed-order message (hidden keys)
        // Index 1 holds the order because the channel entry sits at index 0.
        assertEquals("t1", got.get(1));
        // The parsed order is also kept as pending, so a lookup by its trans number matches it.
        assertTrue(orders.containsPendingOrder(List.of("t1")));
    }

    @Test
    public void twoLoginsWhileThePlatformIsNotBoundLeaveNoWaitDialogUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionClient.start(activity);
        // as the SDK client's login and the pay controller start it
        UnionSdkManager.getInstance().startLoginFlow(activity);
        UnionSdkManager.getInstance().startLoginFlow(activity);
        UnionClient.idle();
        // Each login shows its own wait dialog, which makes two in all.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Three seconds of main-looper time let both dismissals run, and afterwards no dialog may
        // still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aConnectionAnswerAfterTheGameLetGoOfItsContextIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionClient.start(activity);
        // With the context released first, the connected state (0) has no context to act on. The
        // test passes as long as nothing throws.
        UnionSdkManager.getInstance().releaseContext();
        UnionSdkManager.getInstance().onConnectionStateChanged(0);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        // Initializing again after the release must also complete without throwing.
        UnionSdkManager.getInstance().initSdk(activity, "app1", false, config); // as the game starts it again
    }
}
