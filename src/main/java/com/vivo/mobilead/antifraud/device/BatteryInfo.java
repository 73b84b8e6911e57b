/*
 * Reads the last sticky broadcast that matches one intent filter, using the context held by
 * AppContextHolder, and copies five integer extras from it into a map under five fixed keys. The
 * map comes back empty when there is no context, no sticky intent, or a failure while reading the
 * extras.
 */
package com.vivo.mobilead.antifraud.device;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public final class BatteryInfo {
    public static Map<String, Integer> getBatteryStatus() {
        Map<String, Integer> hashMap = new HashMap();
        Context context = AppContextHolder.context;
        if (context == null) {
            return hashMap;
        }
        try {
            // Sticky broadcast: a null receiver returns the last intent without registering
            Intent intent = context.registerReceiver(null, new IntentFilter(EncodedStringDecoder.decodeString(new byte[0], 126)));
            // A null intent means no matching sticky broadcast is held, so the empty map is
            // returned.
            if (intent == null) {
                return hashMap;
            }
            int firstValue = intent.getIntExtra(EncodedStringDecoder.decodeString(new byte[0], 215), 0);
            int secondValue = intent.getIntExtra(StringDecoder.decodeString(new byte[0], 2), 0);
            // Absent extras fall back to a default: 0 for four of them and 100 for this one, so a
            // missing third extra reads as 100.
            int thirdValue = intent.getIntExtra(EncodedStringDecoder.decodeString(new byte[0], 143), 100);
            int fourthValue = intent.getIntExtra(StringDecoder.decodeString(new byte[0], 60), 0);
            int fifthValue = intent.getIntExtra(StringDecoder.decodeString(new byte[0], 226), 0);
            // All five reads finish before any put, so an exception while reading leaves the map
            // empty.
            hashMap.put(EncodedStringDecoder.decodeString(new byte[0], 34), firstValue);
            hashMap.put(EncodedStringDecoder.decodeString(new byte[0], 242), secondValue);
            hashMap.put(StringDecoder.decodeString(new byte[0], 118), thirdValue);
            hashMap.put(StringDecoder.decodeString(new byte[0], 254), fourthValue);
            hashMap.put(EncodedStringDecoder.decodeString(new byte[0], 90), fifthValue);
        } catch (Exception e) {
        }
        return hashMap;
    }
}
