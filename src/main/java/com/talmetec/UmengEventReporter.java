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
    public void event(Context context, String str, HashMap<String, String> hashMap) {
        String gamevEntryType;
        HashMap hashMap2 = new HashMap();
        if (str.equals(EncodedStringDecoder.decode(new byte[]{}, 227))) {
            gamevEntryType = EncodedStringDecoder.decode(new byte[]{}, 27);
        } else if (str.equals(EncodedStringDecoder.decode(new byte[]{}, 234))) {
            gamevEntryType = EncodedStringDecoder.decode(new byte[]{}, 61);
        } else if (str.equals(StringDecoder.decode(new byte[]{}, 225))) {
            gamevEntryType = StringDecoder.decode(new byte[]{}, 153);
        } else if (str.equals(EncodedStringDecoder.decode(new byte[]{}, 26))) {
            gamevEntryType = EncodedStringDecoder.decode(new byte[]{}, 6);
        } else if (str.equals(EncodedStringDecoder.decode(new byte[]{}, 204))) {
            gamevEntryType = EncodedStringDecoder.decode(new byte[]{}, 226);
        } else if (str.equals(EncodedStringDecoder.decode(new byte[]{}, 183))) {
            gamevEntryType = StringDecoder.decode(new byte[]{}, 243);
        } else {
            gamevEntryType = "";
        }
        for (String str2 : hashMap.keySet()) {
            if (!EncodedStringDecoder.decode(new byte[]{}, 61).equals(str2)) {
                Object obj = hashMap.get(str2);
                // Matching non-empty values are reported as integers where they parse
                if (str2.contains(StringDecoder.decode(new byte[]{}, 106)) && !TextUtils.isEmpty((String) obj)) {
                    try {
                        hashMap2.put(str2, Integer.valueOf((String) obj));
                    } catch (Exception e) {
                        hashMap2.put(str2, obj);
                    }
                } else {
                    hashMap2.put(str2, obj);
                }
            }
        }
        hashMap2.put(EncodedStringDecoder.decode(new byte[]{}, 231), Utils.getChannelId());
        hashMap2.put(EncodedStringDecoder.decode(new byte[]{}, 253), Utils.getEventState());
        hashMap2.put(EncodedStringDecoder.decode(new byte[]{}, 37), Utils.getServerId());
        if (!TextUtils.isEmpty(Utils.getRoleId())) {
            hashMap2.put(EncodedStringDecoder.decode(new byte[]{}, 26), Utils.getRoleId());
        }
        if (!TextUtils.isEmpty(Utils.getUserId())) {
            hashMap2.put(StringDecoder.decode(new byte[]{}, 248), Utils.getUserId());
        }
        Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 80) + str + EncodedStringDecoder.decode(new byte[]{}, 224) + gamevEntryType + EncodedStringDecoder.decode(new byte[]{}, 248) + hashMap2);
        HashMap eventMap = EventStats.buildEventMap(hashMap2);
        if (gamevEntryType.length() > 0) {
            if (str.equals(StringDecoder.decode(new byte[]{}, 121)) || str.equals(StringDecoder.decode(new byte[]{}, 152)) || str.equals(StringDecoder.decode(new byte[]{}, 149))) {
                MobclickAgent.onEventObject(context, EncodedStringDecoder.decode(new byte[]{}, 207) + ((String) hashMap.get(EncodedStringDecoder.decode(new byte[]{}, 19))) + StringDecoder.decode(new byte[]{}, 104) + gamevEntryType, eventMap);
            }
            String entryStatus = hashMap.get(EncodedStringDecoder.decode(new byte[]{}, 89));
            if (gamevEntryType.contains(StringDecoder.decode(new byte[]{}, 22))) {
                entryStatus = EncodedStringDecoder.decode(new byte[]{}, 40);
            }
            MobclickAgent.onEventObject(context, EncodedStringDecoder.decode(new byte[]{}, 120) + ((String) hashMap.get(EncodedStringDecoder.decode(new byte[]{}, 14))) + EncodedStringDecoder.decode(new byte[]{}, 147) + entryStatus + StringDecoder.decode(new byte[]{}, 166) + gamevEntryType, eventMap);
            return;
        }
        MobclickAgent.onEventObject(context, str, eventMap);
    }

    @Override
    public boolean init(Context context) {
        Logger.logInfo(EncodedStringDecoder.decode(new byte[]{}, 89), EncodedStringDecoder.decode(new byte[]{}, 253));
        EventStats.init(context);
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
    public void event(Context context, String str) {
    }

    @Override
    public void event(Context context, String str, String str2) {
    }

    @Override
    public void pay(double d, double d2, int i) {
        UMGameAgent.pay(d, d2, i);
    }

    @Override
    public void pay(double d, String str, int i, double d2, int i2) {
        UMGameAgent.pay(d, str, i, d2, i2);
    }
}
