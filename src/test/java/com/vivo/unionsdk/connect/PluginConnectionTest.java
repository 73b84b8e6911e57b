/*
 * Checks how PluginConnection holds a command that was sent before the platform service was bound.
 * Robolectric binds the connection to a stub ExecuteServiceAIDL that records each doCommand key.
 * The test then simulates two deaths and returns of the platform process and asserts the commands
 * the stub received, in order.
 */
package com.vivo.unionsdk.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginConnectionTest {
    @Test
    public void aQueuedCommandGoesOutOnTheNextReconnectOnly() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = new ArrayList<>();
        // the platform service: records the commands it is asked to run
        ExecuteServiceAIDL.Stub platform = new ExecuteServiceAIDL.Stub() {
            public void registerCallBack(String p, IAccountCallBack a, IPayAndRechargeCallBack b, int o, ISinglePayCallBack s) {}
            public void registerClient(IClient c, String p, String k, int v, int s) {}
            public void registerProcessDeath(IBinder t, String p) {}
            public void doCommand(String key, String json, String pkg, int v) { sent.add(key); }
            public boolean checkApkAbility(String a, String b, String c) { return false; }
        };
        ComponentName name = new ComponentName("", ""); // the service's names are hidden
        shadowOf(app).setComponentNameAndServiceForBindService(name, platform);
        // The state listener ignores every state, because this test only watches the commands.
        PluginConnection connection = new PluginConnection(app, "key", 1, 700, state -> {});
        // Makes this connection the invoker of the CommandClient singleton.
        CommandClient.getInstance().onInvokerChanged(connection);

        connection.sendCommand(new QueryOrderCommand()); // binds the service and keeps the command
        shadowOf(Looper.getMainLooper()).idle();
        // This is the only connection bound so far.
        ServiceConnection binding = shadowOf(app).getBoundServiceConnections().get(0);
        // the platform process dies and comes back, twice
        for (int i = 0; i < 2; i++) {
            // Each round hands back the same stub, so one recorder sees every command.
            binding.onServiceDisconnected(name);
            binding.onServiceConnected(name, platform);
        }
        // Across the first bind and the two rounds, three commands arrive. The held query goes out
        // exactly once, between two reconnect commands, and is not sent again.
        assertEquals(List.of("ClientReconnectRemoteCommand", "QueryOrderCommand", "ClientReconnectRemoteCommand"), sent);
    }
}
