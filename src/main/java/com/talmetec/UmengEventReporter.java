/*
 * Sends app analytics events and payments to Umeng. The params form of event picks an entry type
 * from eventId and copies params into a new map, turning some values into integers. It then adds
 * channel, state and server ids, plus role and user ids when set, from Utils. It logs the map,
 * turns it into an event map with EventStats and sends it through MobclickAgent under one or more
 * names. init sets up EventStats, and the lifecycle hooks and the other event overloads do
 * nothing.
 */
package com.talmetec;

import app.util.Logger;
import stats.event.EventStats;
import app.stats.AnalyticsAdapter;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UmengEventReporter extends AnalyticsAdapter {
    private static final String placeholderKey = null;

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        // Stays empty when eventId matches none of the ids below, which later makes the event go
        // out under eventId itself.
        String entryType;
        HashMap reported = new HashMap();
        // Each branch compares eventId with a decoded id, and the first match sets entryType;
        // eventId must be non-null because equals is called on it.
        if (eventId.equals(EncodedStringDecoder.decode(new byte[]{}, 227))) {
            entryType = EncodedStringDecoder.decode(new byte[]{}, 27);
        } else if (eventId.equals(EncodedStringDecoder.decode(new byte[]{}, 234))) {
            entryType = EncodedStringDecoder.decode(new byte[]{}, 61);
        } else if (eventId.equals(StringDecoder.decode(new byte[]{}, 225))) {
            entryType = StringDecoder.decode(new byte[]{}, 153);
        } else if (eventId.equals(EncodedStringDecoder.decode(new byte[]{}, 26))) {
            entryType = EncodedStringDecoder.decode(new byte[]{}, 6);
        } else if (eventId.equals(EncodedStringDecoder.decode(new byte[]{}, 204))) {
            entryType = EncodedStringDecoder.decode(new byte[]{}, 226);
        } else if (eventId.equals(EncodedStringDecoder.decode(new byte[]{}, 183))) {
            entryType = StringDecoder.decode(new byte[]{}, 243);
        } else {
            entryType = "";
        }
        // params must be non-null; every key except one is copied into reported.
        for (String key : params.keySet()) {
            if (!EncodedStringDecoder.decode(new byte[]{}, 61).equals(key)) {
                Object value = params.get(key);
                // Matching non-empty values are reported as integers where they parse
                if (key.contains(StringDecoder.decode(new byte[]{}, 106)) && !TextUtils.isEmpty((String) value)) {
                    // For example a value of "12" is stored as Integer 12, while "1a" makes
                    // valueOf throw and the string is kept as it is.
                    try {
                        reported.put(key, Integer.valueOf((String) value));
                    } catch (Exception e) {
                        reported.put(key, value);
                    }
                } else {
                    reported.put(key, value);
                }
            }
        }
        // These puts come after the copy, so they replace any key of the same name taken from
        // params.
        reported.put(EncodedStringDecoder.decode(new byte[]{}, 231), Utils.getChannelId());
        reported.put(EncodedStringDecoder.decode(new byte[]{}, 253), Utils.getEventState());
        reported.put(EncodedStringDecoder.decode(new byte[]{}, 37), Utils.getServerId());
        // When the role or user id is empty nothing is put, so a value copied from params under
        // that key stays.
        if (!TextUtils.isEmpty(Utils.getRoleId())) {
            reported.put(EncodedStringDecoder.decode(new byte[]{}, 26), Utils.getRoleId());
        }
        if (!TextUtils.isEmpty(Utils.getUserId())) {
            reported.put(StringDecoder.decode(new byte[]{}, 248), Utils.getUserId());
        }
        Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 80) + eventId + EncodedStringDecoder.decode(new byte[]{}, 224) + entryType + EncodedStringDecoder.decode(new byte[]{}, 248) + reported);
        HashMap eventMap = EventStats.buildEventMap(reported);
        // A matched entryType sends one or two composed events and then returns, so the plain send
        // of eventId below runs only for unmatched ids.
        if (entryType.length() > 0) {
            if (eventId.equals(StringDecoder.decode(new byte[]{}, 121)) || eventId.equals(StringDecoder.decode(new byte[]{}, 152)) || eventId.equals(StringDecoder.decode(new byte[]{}, 149))) {
                // The name joins a prefix, the value of a params key and entryType; a missing key
                // is joined as the text null.
                MobclickAgent.onEventObject(context, EncodedStringDecoder.decode(new byte[]{}, 207) + ((String) params.get(EncodedStringDecoder.decode(new byte[]{}, 19))) + StringDecoder.decode(new byte[]{}, 104) + entryType, eventMap);
            }
            String entryStatus = params.get(EncodedStringDecoder.decode(new byte[]{}, 89));
            // The status taken from params is replaced by a fixed value when entryType contains a
            // given substring.
            if (entryType.contains(StringDecoder.decode(new byte[]{}, 22))) {
                entryStatus = EncodedStringDecoder.decode(new byte[]{}, 40);
            }
            MobclickAgent.onEventObject(context, EncodedStringDecoder.decode(new byte[]{}, 120) + ((String) params.get(EncodedStringDecoder.decode(new byte[]{}, 14))) + EncodedStringDecoder.decode(new byte[]{}, 147) + entryStatus + StringDecoder.decode(new byte[]{}, 166) + entryType, eventMap);
            return;
        }
        MobclickAgent.onEventObject(context, eventId, eventMap);
    }

    @Override
    public boolean init(Context context) {
        Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 89), EncodedStringDecoder.decode(new byte[]{}, 253));
        EventStats.init(context);
        // Reports success once EventStats.init returns without throwing.
        return true;
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public void event(Context context, String eventId) {
    }

    @Override
    public void event(Context context, String str, String str2) {
    }

    @Override
    public void pay(double money, double coin, int source) {
        // Both pay overloads pass their arguments straight to UMGameAgent without logging or
        // mapping.
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void pay(double money, String item, int amount, double cash, int source) {
        UMGameAgent.pay(money, item, amount, cash, source);
    }
}
