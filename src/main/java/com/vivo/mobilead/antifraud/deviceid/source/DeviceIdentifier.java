/*
 * Chooses a device-identifier source and reads a battery snapshot. The context constructor
 * lowercases Build.MANUFACTURER and tests it against a chain of decoded substrings, and the first
 * match stores one IdProvider subclass in provider. getId then delegates to that provider with a
 * fixed timeout, and returns an empty string when nothing matched. readBatteryStatus is static and
 * independent of any instance, taking its context from AppContextHolder.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdentifier {

    private Context context;
    /**
     * Passed unchanged to the provider's getId(long) on every lookup.
     */
    private static final long timeoutMillis = 150;

    /**
     * Assigned only in the context constructor; it stays null when the context is null or no
     * substring matches, and getId reports that as an empty string.
     */
    private IdProvider provider;

    /**
     * Leaves context and provider null, so getId on such an instance always returns an empty
     * string.
     */
    public DeviceIdentifier() {
    }

    public DeviceIdentifier(Context context) {
        this.context = context;
        if (null != context) {
            // Pick a provider by matching the device manufacturer
            String romStr = Build.MANUFACTURER.toLowerCase();
            // Order matters here: the chain stops at the first substring found, so a manufacturer
            // string containing two keys gets the earlier branch's provider, and one containing
            // none leaves provider null.
            if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 113))) {
                provider = new OemIdentifierProvider1(context);
            } else if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 98))) {
                provider = new OemIdentifierProvider2(context);
            } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 229))) {
                provider = new OemIdentifierProvider3(context);
            } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 18))) {
                provider = new CursorIdProvider(context);
            } else if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 104))) {
                provider = new BundleIdProvider(context);
            } else if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 100))) {
                provider = new OemIdentifierProvider6(context);
            } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 143))) {
                provider = new OemIdentifierProvider7(context);
            } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 160))) {
                provider = new OemIdentifierProvider8(context);
            } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 217))) {
                provider = new ContentIdentifierProvider(context);
            } else if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 243))) {
                provider = new ReflectIdentifierProvider(context);
            } else if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 30))) {
                provider = new ServiceIdentifierProvider(context);
            }
        }
    }

    /**
     * Runs a manufacturer chain of the same shape as the constructor but returns a fresh provider
     * instead of storing it, or null when context is null or no branch matches.
     */
    private IdProvider createProvider() {
        IdProvider provider = null;
        if (null == context) {
            return null;
        }

        String romStr = Build.MANUFACTURER.toLowerCase();
        if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 95))) {
            provider = new OemIdentifierProvider1(context);
        } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 238))) {
            provider = new OemIdentifierProvider2(context);
        } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 108))) {
            provider = new OemIdentifierProvider3(context);
        } else if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 233))) {
            provider = new CursorIdProvider(context);
        } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 113))) {
            provider = new BundleIdProvider(context);
        } else if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 209))) {
            provider = new OemIdentifierProvider6(context);
        } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 193))) {
            provider = new OemIdentifierProvider7(context);
        } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 11))) {
            provider = new OemIdentifierProvider8(context);
        } else if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 22))) {
            provider = new ContentIdentifierProvider(context);
        } else if (romStr.contains(EncodedStringDecoder.decodeString(new byte[]{}, 178))) {
            provider = new ReflectIdentifierProvider(context);
        } else if (romStr.contains(StringDecoder.decodeString(new byte[]{}, 233))) {
            provider = new ServiceIdentifierProvider(context);
        }
        return provider;
    }

    /**
     * Reads integer extras from a sticky broadcast into a map.
     */
    public static Map<String, Integer> readBatteryStatus() {
        // Every exit returns this map, so callers get an empty map rather than null when the
        // context is missing, no sticky intent comes back, or any exception is thrown.
        Map<String, Integer> result = new HashMap<>();
        Context context = AppContextHolder.context;
        if (null == context) {
            return result;
        }
        try {
            // Registering a null receiver subscribes to nothing; Android just returns the current
            // sticky intent matching the filter, or null if there is none.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(StringDecoder.decodeString(new byte[]{}, 168)));
            if (null == batteryStatus) {
                return result;
            }
            int status = batteryStatus.getIntExtra(StringDecoder.decodeString(new byte[]{}, 133), 0);
            int plugged = batteryStatus.getIntExtra(StringDecoder.decodeString(new byte[]{}, 149), 0);
            // Defaults differ: when this extra is absent it falls back to 100, while the other
            // four fall back to 0.
            int level = batteryStatus.getIntExtra(EncodedStringDecoder.decodeString(new byte[]{}, 57), 100);
            int scale = batteryStatus.getIntExtra(StringDecoder.decodeString(new byte[]{}, 171), 0);
            int health = batteryStatus.getIntExtra(EncodedStringDecoder.decodeString(new byte[]{}, 204), 0);
            // Values are stored under keys decoded separately from the extra names read above, so
            // the result's keys are not taken from the intent.
            result.put(StringDecoder.decodeString(new byte[]{}, 253), status);
            result.put(StringDecoder.decodeString(new byte[]{}, 200), plugged);
            result.put(StringDecoder.decodeString(new byte[]{}, 142), level);
            result.put(EncodedStringDecoder.decodeString(new byte[]{}, 98), scale);
            result.put(EncodedStringDecoder.decodeString(new byte[]{}, 177), health);
        } catch (Exception ignored) {
        }
        return result;
    }


    /**
     * 获取设备标识
     *
     * @return 设备标识
     */
    public final String getId() {
        // Reads the field once into a local so that the null check and the call use the same
        // reference.
        IdProvider idProvider = provider;
        if (idProvider == null) {
            return "";
        }
        // Calls the timed overload inherited from IdProvider, not the no-arg getId that each
        // provider overrides.
        return idProvider.getId(timeoutMillis);
    }


}
