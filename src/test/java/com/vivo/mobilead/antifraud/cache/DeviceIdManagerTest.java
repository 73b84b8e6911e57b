package com.vivo.mobilead.antifraud.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.vivo.mobilead.antifraud.deviceid.source.ServiceIdentifierProvider;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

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

    /** The id service (its names are hidden, so "") answers the id; the provider lets go of the service afterwards. */
    @Test
    public void serviceIdIsReadAndTheServiceUnbound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-1");
                return true;
            }
        });
        FutureTask<String> id = new FutureTask<>(new ServiceIdentifierProvider(app)::getId);
        new Thread(id).start();
        // the connection is reported on the main thread
        for (int i = 0; i < 250 && !id.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("oaid-1", id.get(1, TimeUnit.SECONDS));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
