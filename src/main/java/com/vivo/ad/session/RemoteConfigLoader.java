/*
 * Issues random session ids and, on one background worker, asks a content provider for the
 * session's validity and refresh interval, writing positive values into the given SessionStore.
 * requestSessionId saves the id and time first and then queues the fetch, so callers get the id at
 * once while the config arrives later. Failures are only logged, and the store keeps its earlier
 * or default values.
 */
package com.vivo.ad.session;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigLoader {

    /**
     * Created on the first requestSessionId call and reused for each later fetch.
     */
    private static ExecutorService executor;

    public static void fetchConfig(Context context, String session, SessionStore store) {
        queryConfig(context, session, store);
    }

    private static void queryConfig(Context context, String session, SessionStore store) {
        boolean success = false;
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 240));
            Bundle data = new Bundle();
            data.putString(EncodedStringDecoder.decodeString(new byte[]{}, 199), session);
            //  content provider call
            Bundle result = context.getContentResolver().call(uri, EncodedStringDecoder.decodeString(new byte[]{}, 8), null, data);
            if (result != null) {
                String session_config = result.getString(EncodedStringDecoder.decodeString(new byte[]{}, 170));
                Logger.info(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 84)+session_config);
                if (!TextUtils.isEmpty(session_config)) {
                    // a non-empty response counts as success, even if parsing it fails
                    success = true;
                    try {
                        JSONObject jsonObject = new JSONObject(session_config);
                        int session_code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 134));
                        String msg = jsonObject.optString(StringDecoder.decode(new byte[]{}, 255));
                        // A missing field yields -1, which saveConfig ignores, so a reply without
                        // either field leaves the store unchanged.
                        long session_validity = jsonObject.optLong(StringDecoder.decode(new byte[]{}, 118), -1L);
                        long session_refresh = jsonObject.optLong(EncodedStringDecoder.decodeString(new byte[]{}, 248), -1L);
                        store.saveConfig(session_validity, session_refresh);
                        Logger.info(EncodedStringDecoder.decodeString(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 48)+session_code+StringDecoder.decode(new byte[]{}, 132)+msg+EncodedStringDecoder.decodeString(new byte[]{}, 132)+session_validity+StringDecoder.decode(new byte[]{}, 46)+session_refresh);
                    } catch (JSONException e) {
                        Logger.error(EncodedStringDecoder.decodeString(new byte[]{}, 133), EncodedStringDecoder.decodeString(new byte[]{}, 99), e);
                    }
                }
            }
        } catch (Exception e) {
            // Catches any other failure, such as the provider call throwing, so the background
            // task ends quietly.
            Logger.error(EncodedStringDecoder.decodeString(new byte[]{}, 178), EncodedStringDecoder.decodeString(new byte[]{}, 174), e);
        }
        if (!success) {
            Logger.info(EncodedStringDecoder.decodeString(new byte[]{}, 77), EncodedStringDecoder.decodeString(new byte[]{}, 93));
        }
    }

    public static String requestSessionId(final Context context, final SessionStore store, long currentTime) {
        // A decimal string of a random int, e.g. nextInt() = -42 gives "42".
        final String sessionId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the fetch is queued, so the id and its start time stay stored even if the
        // fetch fails.
        store.saveSession(sessionId, currentTime);
        // request session validity and refresh interval async, without delaying the returned session id.
        // the executor is created only once to avoid creating executors frequently
        if (executor == null){
            // Core size 0 with a 3-second keep-alive lets the single worker exit when idle; the
            // unbounded queue runs extra fetches one at a time, in order.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                RemoteConfigLoader.fetchConfig(context, sessionId, store);
            }
        });
        return sessionId;
    }
}
