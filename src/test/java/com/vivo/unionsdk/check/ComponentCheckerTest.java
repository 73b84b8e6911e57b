/*
 * Checks that config, channel and reporting complete with no servers reachable. The config load
 * answers with the caller's default, the channel reader answers empty, and reporting an event does
 * not keep either answer from coming. It also checks the device UUID length, and that
 * ComponentChecker's task returns without throwing.
 */
package com.vivo.unionsdk.check;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.unionsdk.channel.ChannelReader;
import com.vivo.unionsdk.client2.UnionClient;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.report.DeviceInfoCollector;
import com.vivo.unionsdk.report.ReportHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ComponentCheckerTest {
    @Test
    public void configChannelAndReportsGoOnWithoutServersAndTheSelfCheckStopsWithoutTheTemplate() {
        Context app = RuntimeEnvironment.getApplication();
        Set<String> got = new HashSet<>();
        ConfigCache.getInstance().init(app);
        // The load callback reads key "k". With nothing fetched, it yields the default that was
        // passed in.
        ConfigCache.getInstance().load(app.getPackageName(), () -> got.add(ConfigCache.getInstance().getConfig("k", "def")));
        ChannelReader.readChannelAsync(app, channel -> got.add("channel " + channel));
        ReportHelper.reportEvent(app, "event", "a");
        // Both answers come back through other threads, so the loop idles up to 100 rounds of
        // about 20 ms each.
        for (int i = 0; i < 100 && got.size() < 2; i++) {
            UnionClient.idle();
        }
        assertEquals(Set.of("def", "channel "), got);
        // 36 is the length of a hyphenated UUID string.
        assertEquals(36, DeviceInfoCollector.getInstance(app).getUuid().length());
        new ComponentChecker(app).doTask(); // the SDK's manifest template is a hidden asset: the check stops there
    }
}
