package app.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceChecker {
    /** Whether this is the SDK's emulator, by its build fingerprint and hardware. */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
    }

    /** A value of the system settings provider, or null. */
    public static String queryProviderString(Context context, String name) {
        return Settings.Global.getString(context.getContentResolver(), name);
    }
}
