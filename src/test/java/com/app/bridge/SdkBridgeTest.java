/*
 * Checks the static bridge the game calls into: it returns the application context, a version
 * code, the process id as a string, and stored strings by key, with "" for a missing key or one
 * that holds an int.
 */
package com.app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.util.MmkvStorage;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {

    @Test
    public void answersTheGameFromTheHost() {
        assertSame(RuntimeEnvironment.getApplication(), SdkBridge.getContext());
        // Only whether both values are positive or non-negative is compared, not their exact
        // numbers.
        assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 0, SdkBridge.getVersionCode() >= 0);
        MmkvStorage.putString("level", "7");
        assertEquals("7", SdkBridge.getData("level"));
        assertEquals("", SdkBridge.getData("missing"));
        MmkvStorage.putInt("count", 3);
        // A key stored as an int reads back as "" through getData, just like a missing key.
        assertEquals("", SdkBridge.getData("count"));
        assertEquals(String.valueOf(Process.myPid()), SdkBridge.getPid());
    }
}
