/*
 * Wraps individual device checks into boolean probes that each also write an info log line chosen
 * by the result. Five of the methods pass through another class's result unchanged, so the
 * delegated call, not the method name, defines what is tested. The other two inspect state
 * directly: one compares strings read from a provider, the other scans active device
 * administrators. The methods share no state and can be called in any order.
 */
package app.device;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.util.List;
import java.util.Objects;

public class RootChecks {
    /**
     * Returns DeviceChecker.isEmulator() unchanged; only the log message depends on it.
     */
    public static boolean hasRootCommandFlag() {
        boolean isEmulator = DeviceChecker.isEmulator();
        RootLog.logInfo(isEmulator
                ? EncodedStringDecoder.decode(new byte[]{}, 97)
                : StringDecoder.decode(new byte[]{}, 55));
        return isEmulator;
    }

    public static boolean hasRootFileFlag() {
        // Returns LibCheck.hasHookLibrary() unchanged, logging one of two messages.
        boolean hasHookLibrary = LibCheck.hasHookLibrary();
        RootLog.logInfo(hasHookLibrary
                ? StringDecoder.decode(new byte[]{}, 99)
                : StringDecoder.decode(new byte[]{}, 219));
        return hasHookLibrary;
    }

    public static boolean hasDangerousBuildProps(Context context) {
        // The second lookup happens only when the first provider string equals the expected
        // decoded value; Objects.equals lets a null lookup simply fail the match instead of
        // throwing.
        if (Objects.equals(DeviceChecker.queryProviderString(context, StringDecoder.decode(new byte[]{}, 226)),
                EncodedStringDecoder.decode(new byte[]{}, 10))) {
            String value = DeviceChecker.queryProviderString(context, StringDecoder.decode(new byte[]{}, 123));
            // A missing second value counts as no finding.
            if (value == null) {
                return false;
            }
            // Any one of three decoded substrings in the value is enough to report true.
            if (value.contains(EncodedStringDecoder.decode(new byte[]{}, 96)) ||
                    value.contains(StringDecoder.decode(new byte[]{}, 149)) ||
                    value.contains(EncodedStringDecoder.decode(new byte[]{}, 30))) {
                RootLog.logInfo(StringDecoder.decode(new byte[]{}, 59));
                return true;
            }
        }
        return false;
    }

    public static boolean hasRootManagementApp(Context context) {
        // The result is whatever DebugChecker.isDebuggable reports for this context.
        boolean isDebug = DebugChecker.isDebuggable(context);
        RootLog.logInfo(isDebug
                ? StringDecoder.decode(new byte[]{}, 170)
                : StringDecoder.decode(new byte[]{}, 72));
        return isDebug;
    }

    public static boolean hasRootBinaryFlag() {
        // RootFileChecks.isRooted combines file, path and command probes, so this call may run
        // shell commands.
        boolean isRooted = RootFileChecks.isRooted();
        RootLog.logInfo(isRooted
                ? EncodedStringDecoder.decode(new byte[]{}, 14)
                : EncodedStringDecoder.decode(new byte[]{}, 44));
        return isRooted;
    }

    public static boolean hasRootClassFlag() {
        // RootClassChecker logs a warning for each name it fails to load before this info line is
        // written.
        boolean hasRootClass = RootClassChecker.hasRootClass();

        RootLog.logInfo(hasRootClass
                ? EncodedStringDecoder.decode(new byte[]{}, 113)
                : EncodedStringDecoder.decode(new byte[]{}, 139));
        return hasRootClass;
    }

    public static boolean hasDeviceAdminRoot(Context context) {
        // The decoded service name must resolve to the device policy service for this cast to
        // succeed.
        DevicePolicyManager dpm = (DevicePolicyManager) context
                .getSystemService(EncodedStringDecoder.decode(new byte[]{}, 61));

        List<ComponentName> admins = dpm.getActiveAdmins();
        // getActiveAdmins returns null when no administrator is active, which is treated as no
        // finding.
        if (admins != null) {

            for (ComponentName admin : admins) {
                // A substring test on each admin's package name; the first match stops the scan.
                if (admin.getPackageName().contains(EncodedStringDecoder.decode(new byte[]{}, 208))) {
                    RootLog.logInfo(StringDecoder.decode(new byte[]{}, 129));
                    return true;
                }
            }
        }
        return false;
    }
}
