/*
 * Keeps a process-wide registry of listeners grouped by string key and relays broadcasts of one
 * action to the listeners whose key equals the event's data. Callers add listeners with
 * addListener, then call startListening for that key. This registers the receiver on the
 * AdManager2 context and installs an ActivityTracker resume callback. While the app is in the
 * background, matching events are stored per key, and on the next resume each stored event is
 * replayed, preceded by synthesized events of lower type. Removing the last key through
 * removeListeners or removeListener unregisters the receiver, clears all state and drops the
 * singleton.
 */
package com.vivo.mobilead.util.broadcast;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager2;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广播事件监听类
 */
public class BroadcastManager {

    /**
     * volatile together with the double-checked lock in getInstance makes every thread see a fully
     * built instance.
     */
    private static volatile BroadcastManager instance;
    /**
     * Used as a registered flag: registerReceiver returns when it is 1 and release returns when it
     * is 0, so repeated startListening calls don't register the receiver again.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    private EventReceiver receiver;
    /**
     * A concurrent map with copy-on-write lists lets the receiver and resume callbacks iterate
     * while other threads add or remove listeners.
     */
    private Map<String, List<BroadcastListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Created on the first background event; holds one event per key, the latest one received.
     */
    private Map<String, BroadcastEvent> pendingEvents;

    private BroadcastManager() {

    }

    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    public void addListener(String data, BroadcastListener listener) {
        if (!TextUtils.isEmpty(data) && listener != null) {
            if (listeners == null) {
                return;
            }
            // An existing key gets the listener appended; adding the same listener twice stores it
            // twice, since nothing checks for duplicates.
            if (listeners.containsKey(data)) {
                List<BroadcastListener> businessListeners = listeners.get(data);
                if (businessListeners != null) {
                    businessListeners.add(listener);
                }
            } else {
                List<BroadcastListener> businessListeners = new CopyOnWriteArrayList<>();
                businessListeners.add(listener);
                listeners.put(data, businessListeners);
            }
        }
    }

    public boolean hasListener(String data, BroadcastListener listener) {
        boolean hasListener = false;
        if (!TextUtils.isEmpty(data) && listener != null) {
            if (listeners == null) {
                return false;
            }
            List<BroadcastListener> businessListeners = listeners.get(data);
            if (businessListeners != null) {
                if (businessListeners.size() > 0) {
                    for (BroadcastListener businessListener : businessListeners) {
                        // Matches by reference identity, not equals.
                        if (businessListener == listener) {
                            hasListener = true;
                            break;
                        }
                    }
                }
            }
        }
        return hasListener;
    }

    public void removeListeners(String data) {
        if (!TextUtils.isEmpty(data)) {
            if (listeners != null && listeners.containsKey(data)) {
                // Dropping the last remaining key releases the receiver and resets the manager.
                listeners.remove(data);
                if (listeners.size() == 0) {
                    release();
                }
            }
        }
    }

    public void startListening(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Only a key that already has listeners starts registration, so addListener must be
            // called before startListening.
            if (listeners != null && listeners.containsKey(data)) {
                //开始监听
                registerReceiver();
            }
        }
    }


    private void registerReceiver() {
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        // The filter accepts a single action, and EventReceiver checks the action again before
        // building an event.
        intentFilter.addAction(EncodedStringDecoder.decodeString(new byte[]{}, 186));
        // Created on the first registration of this instance and reused if it registers again.
        if (receiver == null) {
            receiver = new EventReceiver(new BroadcastListener() {
                @Override
                public void onEvent(BroadcastEvent event) {
                    if (listeners != null) {
                        if (event != null) {
                            if (!TextUtils.isEmpty(event.getData())) {
                                // Map keys are unique, so at most one entry matches the event's
                                // data.
                                Set<Map.Entry<String, List<BroadcastListener>>> entrySet = listeners.entrySet();
                                for (Map.Entry<String, List<BroadcastListener>> entry : entrySet) {
                                    if (entry != null) {
                                        if (event.getData().equals(entry.getKey())) {
                                            // Foreground state is read at delivery time, so the
                                            // same event may be delivered now or held until the
                                            // next resume.
                                            boolean isForeground = !ActivityTracker.getInstance().isInBackground();
                                            if (!isForeground) {
                                                if (pendingEvents == null) {
                                                    pendingEvents = new ConcurrentHashMap<>();
                                                }
                                                // Replaces any earlier pending event for this key,
                                                // so after two background events only the second is
                                                // replayed.
                                                pendingEvents.put(event.getData(), event);
                                            } else {
                                                List<BroadcastListener> businessListeners = entry.getValue();
                                                if (businessListeners != null) {
                                                    if (businessListeners.size() > 0) {
                                                        for (BroadcastListener businessListener : businessListeners) {
                                                            if (businessListener != null) {
                                                                businessListener.onEvent(event);
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            });
        }
        Context context = AdManager2.getInstance().getContext();
        // Without a manager context nothing is registered, but refCount has already been raised,
        // so later startListening calls return early until release runs.
        if (context != null) {
            // From API 26 on, the receiver is registered with RECEIVER_EXPORTED, which lets it
            // receive broadcasts sent by other apps as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }

        // This callback flushes pendingEvents each time an activity resumes; pending events for
        // keys with no listeners stay stored.
        ActivityTracker.getInstance().setCallback(new ActivityTracker.ActivityCallback() {
            @Override
            public void onResumed() {
                //补发暂存的事件
                if (pendingEvents != null) {
                    Set<Map.Entry<String, BroadcastEvent>> pendingListeners = pendingEvents.entrySet();
                    for (Map.Entry<String, BroadcastEvent> entry : pendingListeners) {
                        if (entry != null) {
                            if (!TextUtils.isEmpty(entry.getKey())) {
                                if (listeners != null) {
                                    List<BroadcastListener> businessListeners = listeners.get(entry.getKey());
                                    if (businessListeners != null) {
                                        if (businessListeners.size() > 0) {
                                            for (BroadcastListener listener : businessListeners) {
                                                if (listener != null) {
                                                    BroadcastEvent event = entry.getValue();
                                                    String key = entry.getKey();
                                                    if (event != null && !TextUtils.isEmpty(key)) {
                                                        // Replays the sequence up to the stored type: a
                                                        // pending type 3 event for key k reaches each
                                                        // listener as types 1, 2, then 3, type 2 gives 1
                                                        // then 2, and type 1 is delivered alone; any other
                                                        // type delivers nothing but is still removed.
                                                        switch (event.getType()) {
                                                            case 1: {
                                                                listener.onEvent(event);
                                                                break;
                                                            }
                                                            case 2: {
                                                                listener.onEvent(new BroadcastEvent(1, event.getData()));
                                                                listener.onEvent(event);
                                                                break;
                                                            }
                                                            case 3: {
                                                                listener.onEvent(new BroadcastEvent(1, event.getData()));
                                                                listener.onEvent(new BroadcastEvent(2, event.getData()));
                                                                listener.onEvent(event);
                                                                break;
                                                            }
                                                        }
                                                        // Removing the key inside the listener loop does not
                                                        // stop the other listeners of that key, because they
                                                        // read the same entry object, and removing the
                                                        // already absent key again has no effect.
                                                        if (pendingEvents != null) {
                                                            pendingEvents.remove(key);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onPaused() {

            }
        });
    }

    private void release() {
        // Guards against a second release, for example when both removal paths reach an empty map.
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null) {
            Context context = AdManager2.getInstance().getContext();
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
        }
        if (pendingEvents != null) {
            pendingEvents.clear();
        }
        // Clearing the singleton makes getInstance build a fresh manager next time; this object's
        // maps are also cleared, so any reference still held to it sees an empty registry.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Searches every key; each list's remove drops only the first occurrence, so a listener added
     * twice under one key stays registered once.
     */
    public void removeListener(BroadcastListener listener) {
        if (listener != null) {
            if (listeners != null && listeners.size() > 0) {
                Set<Map.Entry<String, List<BroadcastListener>>> entrySet = listeners.entrySet();
                for (Map.Entry<String, List<BroadcastListener>> entry : entrySet) {
                    if (entry != null) {
                        List<BroadcastListener> businessListeners = entry.getValue();
                        if (businessListeners != null) {
                            if (businessListeners.size() > 0) {
                                if (businessListeners.contains(listener)) {
                                    businessListeners.remove(listener);
                                    if (businessListeners.size() == 0) {
                                        // Removing from the ConcurrentHashMap while iterating its
                                        // entry set is allowed and does not throw.
                                        listeners.remove(entry.getKey());
                                        if (listeners.size() == 0) {
                                            release();
                                        }
                                    }

                                }

                            }
                        }


                    }
                }
            }
        }
    }


    public static class EventReceiver extends BroadcastReceiver {

        private BroadcastListener listener;

        public EventReceiver(BroadcastListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Intents carrying any other action are ignored.
                if (StringDecoder.decodeString(new byte[]{}, 241).equals(action)) {
                    if (listener != null) {
                        BroadcastEvent event = new BroadcastEvent(intent);
                        listener.onEvent(event);
                    }
                }
            }


        }
    }
}
