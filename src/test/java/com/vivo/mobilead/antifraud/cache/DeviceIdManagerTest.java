package com.vivo.mobilead.antifraud.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    /** The server's answer (its keys are hidden, so ""): the id is stored, read back as the device id and copied into the device record. */
    @Test
    public void serverIdIsStoredReadBackAndCopied() throws Exception {
        AppContextHolder.appContext = AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppContextHolder.serverId = null;
        DeviceIdStore.getInstance().init("1", "brand");
        DeviceIdManager manager = DeviceIdManager.getInstance();
        assertTrue(manager.parseResponse(new JSONObject("{\"\":{\"\":\"abc\"}}")));
        assertEquals("abc", manager.getDeviceId());
        DeviceInfoSink sink = new DeviceInfoSink();
        DeviceIdStore.getInstance().copyTo(sink);
        assertEquals("abc", sink.hashedPrefsId);
        assertEquals("abc", sink.anyId);
    }
}
