package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.util.permission.ComplianceChecker;
import com.vivo.mobilead.util.permission.ManifestChecker;
import com.vivo.mobilead.util.sdkcheck.KsSdkChecker;
import com.vivo.mobilead.util.sdkcheck.PluginSdkChecker;
import com.vivo.mobilead.util.sdkcheck.TtSdkChecker;
import com.vivo.secboxsdk.util.HashUtils;
import com.vivo.secboxsdk.util.QueryCodec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastsAndChecksTest {
    @Test
    public void broadcastsReachListenersAndChecksAnswerForThisApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // no activity is paused, so the app counts as in the foreground: the event is delivered at once
        List<String> got = new ArrayList<>();
        BroadcastManager.getInstance().addListener("ad1", event -> got.add(event.getData()));
        BroadcastManager.getInstance().startListening("ad1");
        context.sendBroadcast(new Intent("").putExtra("", "ad1")); // action and extra keys are hidden ("")
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ad1"), got);

        // the receiver is declared for connectivity changes and resumes the ad requests once on a connection
        assertTrue(context.getPackageManager().queryBroadcastReceivers(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0)
                .stream().anyMatch(r -> r.activityInfo.name.equals(NetworkChangeReceiver.class.getName())));
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Field registered = NetworkChangeReceiver.class.getDeclaredField("registered");
        registered.setAccessible(true);
        assertTrue(registered.getBoolean(receiver));

        // the app requests INTERNET; the required activity's name is hidden, so the compliance check refuses
        assertTrue(ManifestChecker.hasPermission("android.permission.INTERNET", context));
        assertThrows(IllegalStateException.class, () -> ComplianceChecker.getInstance().runAllChecks(context));
        assertFalse(TtSdkChecker.isTtSdk() || KsSdkChecker.isKsSdk() || PluginSdkChecker.isPluginSdk());

        // hidden digest name: no digest; hidden separators: the query splits into single characters, a repeat is refused
        assertEquals("", HashUtils.bytesDigest("abc".getBytes()));
        assertEquals(List.of("a", "b"), new ArrayList<>(QueryCodec.parseQuery("?ab").keySet()));
        assertNull(QueryCodec.parseQuery("?aa"));
    }
}
