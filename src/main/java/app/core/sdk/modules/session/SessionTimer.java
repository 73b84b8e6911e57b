/*
 * Sends named session events at fixed offsets of active session time. delays[i] is the offset in
 * milliseconds from beginSession at which eventNames[i] goes to EventReporter. pause cancels
 * everything queued and notes the stop time. resume adds the stopped span to accumulatedMillis and
 * schedules again.
 */
package app.core.sdk.modules.session;

import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Handler;

import java.util.HashMap;

public class SessionTimer {
    public final long[] delays = {};
    public final String[] eventNames = {};

    public static SessionTimer instance;
    /**
     * A Handler built with no arguments binds to the creating thread's Looper, so getInstance must
     * first run on a thread that has one.
     */
    public Handler handler = new Handler();
    public long startTime;
    public long accumulatedMillis = 0L;
    public long segmentStart;
    public boolean running = true;

    public static SessionTimer getInstance() {
        if (instance == null) {
            instance = new SessionTimer();
        }
        return instance;
    }

    // Stops the session clock and cancels all pending events.
    public void pause() {
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 182), EncodedStringDecoder.decodeString(new byte[]{}, 118) + running);
        if (running) {
            running = false;
            segmentStart = System.currentTimeMillis();
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final long getElapsedMillis() {
        // Example: begun at 0, paused at 30000 and resumed at 50000 gives accumulatedMillis 20000,
        // so at 50000 the elapsed time is 30000.
        return System.currentTimeMillis() - startTime - accumulatedMillis;
    }

    public void beginSession() {
        startTime = System.currentTimeMillis();
        scheduleEvents();
    }

    public final void sendEvent(String eventName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 140), eventName);
        EventReporter.instance().recordEvent(eventName, params);
    }

    // Restarts the session clock, excluding the stopped time, and reschedules pending events.
    public void resume() {
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 147) + running);
        if (!running) {
            running = true;
            accumulatedMillis += System.currentTimeMillis() - segmentStart;
            scheduleEvents();
        }
    }

    public final void scheduleEvents() {
        try {
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{73, 48, 108, 107, 65, 71, 52, 100, 97, 81, 104, 56, 70, 87, 89, 83, 101, 120, 104, 114, 10}, 87), StringDecoder.decode(new byte[]{}, 229));

            long elapsed = getElapsedMillis();
            for (int i = 0; i < delays.length; i++) {
                // Offsets already passed give a delay of 0 or less and are skipped, so an event
                // sent before a pause is not sent again; offset 60000 at elapsed 30000 is posted
                // 30000 ms later.
                long delay = delays[i] - elapsed;
                if (delay > 0L) {
                    final String eventName = eventNames[i];
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEvent(eventName);
                            // After one particular event fires, every other pending event on the
                            // handler is cancelled.
                            if (eventName.equals(EncodedStringDecoder.decodeString(new byte[]{}, 254))) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        }
                    }, delay);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 47), EncodedStringDecoder.decodeString(new byte[]{}, 160) + e);
        }
    }
}
