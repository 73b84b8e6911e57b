/*
 * Checks that VivoUnionSDK.initSdk throws at the client interface comparison. UnionClient.start,
 * which loads the client past that comparison, finishes init with a GameSdkClient and moves the
 * state notifier to at least 2.
 */
package com.vivo.unionsdk.client2;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.account.state.StateNotifier;
import com.vivo.unionsdk.client.GameSdkClient;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    @Test
    public void initStopsAtTheHiddenInterfaceNamesAndTheLoadedClientStartsPastThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SdkBootstrap compares the client interfaces with hidden names: the facade's init throws
        assertThrows(RuntimeException.class, () -> VivoUnionSDK.initSdk(activity, "app1", false, new VivoConfigInfo()));
        UnionClient.start(activity);
        // initFinished is set by the init callback that UnionClient installs.
        assertTrue(UnionClient.initFinished);
        assertTrue(SdkManager.getClient(SdkManager.getInstance()) instanceof GameSdkClient);
        // The account state has reached 2 or more once init has finished.
        assertTrue(StateNotifier.getInstance().getState() >= 2);
    }
}
