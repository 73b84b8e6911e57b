package com.vivo.ad.session;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SessionIdProvider {


    /**
     *
     * @param context Context
     * @param preference SharedPreference, may be null to use the default store.
     */
    public static synchronized String getSessionId(Context context, SharedPreferences preference) {

        SessionStore store = SessionStore.create(context, preference);
        long currentTime = System.currentTimeMillis();
        String session_id = store.getSessionId();
        long session_time = store.getSessionTime();

        // 已存储session会话 && 当前时间 - 上次更新时间 <= 有效时间
        // session is still valid，the process time is second，so we do transform form mills to second here
        long diff_validity = Math.abs((currentTime - session_time)) / 1000;
        if (!TextUtils.isEmpty(session_id) && diff_validity <= store.getValidity()) {
            if (diff_validity > store.getRefreshInterval()) {
                // session fixed still valid，but need refresh current time，不需要等待更新
                store.saveTimestamp(currentTime);
                if (Logger.enabled) {
                    String msg = StringDecoder.decode(new byte[]{}, 4) + session_id +
                            StringDecoder.decode(new byte[]{}, 59) + session_time +
                            StringDecoder.decode(new byte[]{}, 97) + store.getRefreshInterval();
                    Logger.info(EncodedStringDecoder.decodeString(new byte[]{}, 194), msg);
                }
            } else {
                if (Logger.enabled) {
                    String msg = EncodedStringDecoder.decodeString(new byte[]{}, 93) + session_id +
                            EncodedStringDecoder.decodeString(new byte[]{}, 20) + session_time +
                            EncodedStringDecoder.decodeString(new byte[]{}, 122) + store.getRefreshInterval();
                    Logger.info(StringDecoder.decode(new byte[]{}, 121), msg);
                }
            }
            return session_id;
        }
        // create a new session id, store it with the timestamp and fetch remote config async
        String sessionId = RemoteConfigLoader.requestSessionId(context, store, currentTime);
        if (Logger.enabled) {
            String msg = EncodedStringDecoder.decodeString(new byte[]{}, 74) + sessionId +
                    StringDecoder.decode(new byte[]{}, 123) + session_time +
                    EncodedStringDecoder.decodeString(new byte[]{}, 22) + store.getValidity();
            Logger.info(EncodedStringDecoder.decodeString(new byte[]{}, 29), msg);
        }
        return sessionId;
    }

}
