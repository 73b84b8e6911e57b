package app.deviceid;

import static org.junit.Assert.*;

import app.util.MmkvStorage;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {
    @Test
    public void makesTheIdFromTheGivenValueAndItsRawIdOverwritesItUnderTheOneHiddenKey() {
        MmkvStorage.prefs().edit().clear().commit();
        DeviceIdentity first = new DeviceIdentity();
        first.initialize("device-1");
        assertEquals(UUID.nameUUIDFromBytes("device-1".getBytes()).toString(), first.uuid);
        // the id and its raw id are stored under the same hidden key: the raw id "" is what stays
        assertEquals("", MmkvStorage.getString("", null));
        assertEquals("", new DeviceIdentity().getUuid());
        // the device's id sources are the game library's natives, not loaded here
        assertThrows(UnsatisfiedLinkError.class, () -> new DeviceIdentity().generateId());
        DeviceIdReader.loadNative();
    }
}
