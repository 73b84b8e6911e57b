/*
 * Fans analytics and lifecycle calls out to a list of EventPlugin instances whose class names come
 * from XML asset files, which are read only in applicationAttachBaseContext, so that method has to
 * run before any other call can reach a plugin. Most public methods loop over the plugins and pass
 * their arguments straight on, and several also hand a name to reportKeyBehavior, which forwards
 * to SettingsStore once that store has been found reachable. Events with a parameter map do not
 * run on the caller's thread: event(Context, String, HashMap) copies them into pendingEvents and
 * wakes eventThread, which takes the queue in batches and runs dispatchEvents. pendingEvents is
 * guarded by its own lock, and the thread's monitor carries the wake-up signal.
 */
package com.talmetec.dispatch;

import app.stats.SettingsStore;
import app.util.AssetReader;
import app.util.Logger;
import app.util.MmkvStorage;
import app.util.UptimeTracker;
import app.base.BaseSingleton;
import app.callbacks.ActionListener;
import app.report2.SdkManager;
import app.secure.text.SecureTextManager;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;
import app.sdk.plugin.EventPlugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Process-wide instance, got through getInstance, which asks BaseSingleton for the instance keyed
 * by this class.
 */
public class EventDispatcher extends BaseSingleton {
    //是否初始化了
    private boolean initialized = false;
    public static final String TAG;
    /**
     * Queue of (event name, parameter copy) pairs waiting for eventThread; every read and write is
     * inside synchronized(pendingEvents), and the thread clears it right after copying, so each
     * entry is taken once.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    /**
     * Consumer loop started by init; it has no exit condition and keeps running for the life of
     * the process.
     */
    private Thread eventThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // Local batch buffer reused on each pass, so the lock on pendingEvents is held only
            // for the copy and not while plugins run.
            ArrayList<Map.Entry<String, HashMap<String, String>>> tmpEvents = new ArrayList<>();
            while (true) {
                try {
                    synchronized (pendingEvents) {
                        tmpEvents.addAll(pendingEvents);
                        pendingEvents.clear();
                    }
                    // Dispatch happens outside the lock, so callers can keep queueing while
                    // plugins work.
                    if (tmpEvents.size() > 0) {
                        dispatchEvents(SdkManager.sharedInstance().getApplication(), tmpEvents);
                        tmpEvents.clear();
                    }
                    // Parks only if nothing arrived during dispatch; event() notifies under this
                    // same monitor, so a post made while the batch ran is seen here and the wait
                    // is skipped.
                    synchronized (eventThread) {
                        if (pendingEvents.isEmpty()) {
                            eventThread.wait();
                        }
                    }
                    // The pause after each pass lets posts pile up into one batch, e.g. five posts
                    // within 200 ms go through a single dispatchEvents call.
                    sleep(200);
                } catch (Throwable t) {
                    t.printStackTrace();
                    Logger.logDebug(EncodedStringDecoder.decodeString(new byte[]{}, 236),
                            EncodedStringDecoder.decodeString(new byte[]{}, 183) + t);
                }
            }
        }
    };

    /**
     * Runs on eventThread for each queued entry: adds timing fields, copies the map, gives the
     * copy to every plugin, then to reportKeyBehavior. A throw ends the loop for the rest of this
     * batch and is logged here.
     */
    private void dispatchEvents(Application context, ArrayList<Map.Entry<String, HashMap<String, String>>> events) {
        try {
            if (events.isEmpty()) {
                return;
            }
            for (Map.Entry<String, HashMap<String, String>> event : events) {
                String eventName = event.getKey();
                HashMap<String, String> params = event.getValue();

                // Changes the queued map in place before the copy, so plugins and the key-behavior
                // report both see the added fields.
                sdkExtendParameters(eventName, params);

                // One copy is shared by all plugins and reportKeyBehavior, so a change made by one
                // plugin is visible to the later ones.
                HashMap<String, String> mapParams = new HashMap<>(params);
                Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 147),
                        EncodedStringDecoder.decodeString(new byte[]{}, 244) + eventName);

                for (EventPlugin plugin : plugins) {
                    plugin.event(context.getApplicationContext(), eventName, mapParams);
                }

                reportKeyBehavior(eventName, mapParams);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 114),
                    EncodedStringDecoder.decodeString(new byte[]{}, 171) + t);
        }
    }

    /**
     * Exposes the live queue; code that touches it has to lock on it as the thread and event() do.
     */
    public static ArrayList getPendingEvents(EventDispatcher eventDispatcher) {
        return eventDispatcher.pendingEvents;
    }

    /**
     * Runs dispatchEvents on the calling thread, bypassing the queue and eventThread.
     */
    public static void dispatchPending(EventDispatcher eventDispatcher, Application application, ArrayList events) {
        eventDispatcher.dispatchEvents(application, events);
    }

    /**
     * Filled only by loadPlugin, from applicationAttachBaseContext; each forwarding method walks
     * it in load order.
     */
    private final List<EventPlugin> plugins = new ArrayList<>();

    /**
     * Reads the asset files under a decoded location, parses each one as XML and takes the text of
     * the first element with a decoded tag name as a plugin class name. Names are de-duplicated,
     * so two files naming one class load it once. An IO or parse error stops reading the remaining
     * files, but names gathered before it are still loaded.
     */
    private void loadPlugins(Context context) {
        List<String> pluginClassNames = new ArrayList<>();
        try {
            List<String> pluginXmls = AssetReader.loadFiles(context, SecureTextManager.getShared().decodeBasic(StringDecoder.decode(new byte[]{}, 189)));
            // With no files there are no plugins, and every forwarding call then does nothing.
            if (pluginXmls == null || pluginXmls.size() == 0) {
                return;
            }
            for (String xml : pluginXmls) {
                Element pluginXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()))
                        .getDocumentElement();
                if (pluginXml == null) {
                    continue;
                }

                NodeList list = pluginXml.getElementsByTagName(StringDecoder.decode(new byte[]{}, 200));
                // Only the first matching element counts; item(0) is null when the tag is absent,
                // and that file adds nothing.
                Element element = (Element) list.item(0);
                if (element != null && !pluginClassNames.contains(element.getTextContent())) {
                    pluginClassNames.add(element.getTextContent());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        for (String pluginClassName : pluginClassNames) {
            loadPlugin(pluginClassName, context);
        }
    }

    /**
     * Loads the class with this class's loader and keeps it only if it implements EventPlugin,
     * creating it through its no-argument constructor. A missing class, an unrelated type or a
     * constructor that throws an Exception is skipped without logging.
     */
    private void loadPlugin(String pluginName, Context context) {
        if (pluginName == null) {
            return;
        }
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<?> eventPluginClz = EventPlugin.class;
            Class<?> clz = null;
            clz = classLoader.loadClass(pluginName);
            if (eventPluginClz.isAssignableFrom(clz)) {
                EventPlugin plugin = null;
                plugin = (EventPlugin) clz.newInstance();
                plugins.add(plugin);
            }
        } catch (Exception e) {
            // 无法加载的插件直接跳过
        }
    }

    /**
     * The initialized flag makes a second call return at once; the method itself is not
     * synchronized. It starts the consumer thread, initialises each plugin, then posts the launch
     * events.
     */
    public void init(final Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        if (eventThread != null) {
            eventThread.start();
        }

        for (EventPlugin plugin : plugins) {
            plugin.init(context);
        }

        // 判断是否是第一次打开
        if (MmkvStorage.getInt(StringDecoder.decode(new byte[]{}, 98), 0) == 0) {
            MmkvStorage.putInt(StringDecoder.decode(new byte[]{}, 164), 1);
            // The one-argument event overload picks the queued or the direct path by the name's
            // prefix.
            event(context, EncodedStringDecoder.decodeString(new byte[]{}, 109));
        }

        // 每次初始化都上报
        event(context, EncodedStringDecoder.decodeString(new byte[]{}, 31));
    }

    /**
     * -1 means not yet checked, 0 means SettingsStore.getInstance threw, 1 means reports go
     * through; the check runs once, on the first report.
     */
    private int keyBehaviorState = -1;

    public void reportKeyBehavior(String eventName, HashMap<String, String> params) {
        if (keyBehaviorState == -1) {
            // Set to 0 before the probe, so a throwing probe leaves 0 and is never tried again.
            keyBehaviorState = 0;
            try {
                SettingsStore.getInstance();
                keyBehaviorState = 1;
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }

        // 关键行为上报
        if (keyBehaviorState == 1) {
            // params may be null: the one-argument event and the level methods pass null.
            SettingsStore.getInstance().sendEvent(eventName, params);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (EventPlugin plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (EventPlugin plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (EventPlugin plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (EventPlugin plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (EventPlugin plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Loading here, in the earliest hook, means later lifecycle and event calls find the
        // plugins in place.
        loadPlugins(application);
        for (EventPlugin plugin : plugins) {
            plugin.applicationAttachBaseContext(application);
        }

    }

    public void applicationOnCreate(Application application) {
        for (EventPlugin plugin : plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    public void bonus(double cash, int source) {
        for (EventPlugin plugin : plugins) {
            plugin.bonus(cash, source);
        }
    }

    public void bonus(String item, int amount, double cash, int source) {
        for (EventPlugin plugin : plugins) {
            plugin.bonus(item, amount, cash, source);
        }
    }

    public void buy(String item, int amount, double cash) {
        for (EventPlugin plugin : plugins) {
            plugin.buy(item, amount, cash);
        }
    }

    /**
     * A throw from one plugin keeps later plugins from getting the upload but never reaches the
     * caller.
     */
    public void crashUpload(String fileName, HashMap<String, Object> values) {
        try {
            for (EventPlugin plugin : plugins) {
                plugin.crashUpload(fileName, values);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Names starting with a decoded prefix become an empty-map event queued for eventThread; any
     * other name, including an empty or null one, goes straight to each plugin's one-argument
     * event and to reportKeyBehavior with null params, on the calling thread.
     */
    public void event(Context context, String eventName) {
        if (!TextUtils.isEmpty(eventName) && eventName.startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 187))) {
            event(context, eventName, new HashMap<String, String>());
        } else {
            for (EventPlugin plugin : plugins) {
                plugin.event(context, eventName);
            }
            reportKeyBehavior(eventName, null);
        }
    }

    /**
     * A null value falls back to the one-argument overload. Otherwise the report map has one entry
     * keyed by the event name itself, e.g. ("x", "5") becomes {x=5}.
     */
    public void event(Context context, String eventName, String value) {
        if (value == null) {
            event(context, eventName);
            return;
        }
        for (EventPlugin plugin : plugins) {
            plugin.event(context, eventName, value);
        }
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put(eventName, value);

        reportKeyBehavior(eventName, params);
    }

    public static Thread getEventThread(EventDispatcher eventDispatcher) {
        return eventDispatcher.eventThread;
    }

    /**
     * Only queues: the map is copied so later changes by the caller do not reach the queued event,
     * then eventThread is woken. A null params makes the HashMap copy throw, which is caught and
     * logged, and nothing is queued.
     */
    public void event(Context context, String eventName, HashMap<String, String> params) {
        try {
            synchronized (pendingEvents) {
                pendingEvents.add(new AbstractMap.SimpleEntry<>(eventName, new HashMap<>(params)));
            }
            synchronized (eventThread) {
                // notify must be called while holding the thread's monitor, matching the wait in
                // the run loop.
                eventThread.notify();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 12),
                    EncodedStringDecoder.decodeString(new byte[]{}, 2) + t);
        }
    }

    public void eventValue(Context context, String eventName, HashMap<String, String> map, int value) {
        for (EventPlugin plugin : plugins) {
            plugin.eventValue(context, eventName, map, value);
        }
    }

    public void failLevel(String level, String cause) {
        for (EventPlugin plugin : plugins) {
            plugin.failLevel(level, cause);
        }

        // The report name is a decoded prefix joined with level, e.g. level "3" gives that prefix
        // followed by "3"; finishLevel, setPlayerLevel and startLevel build theirs the same way.
        reportKeyBehavior(EncodedStringDecoder.decodeString(new byte[]{}, 43) + level, null);
    }

    public void finishLevel(String level, String cause) {
        for (EventPlugin plugin : plugins) {
            plugin.finishLevel(level, cause);
        }

        reportKeyBehavior(StringDecoder.decode(new byte[]{}, 153) + level, null);
    }

    /**
     * Adds four values from Utils under decoded keys, writing into the caller's map when one is
     * given, and sends to the plugins on the calling thread. There is no queue, no
     * sdkExtendParameters and no key-behavior report.
     */
    public void limitedEvent(Context context, String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        String recordIndex = Utils.JjgQCqDMsNLG();
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 228), recordIndex);
        // Concatenating with "" turns each Utils result into a String before it is stored.
        String recordCount = "" + Utils.GCpZQxVMdBY();
        params.put(EncodedStringDecoder.decodeString(new byte[]{}, 136), recordCount);
        String editPasswdMethod = "" + Utils.HGbcMv();
        params.put(StringDecoder.decode(new byte[]{}, 248), editPasswdMethod);
        String f = "" + Utils.DvWAiyLUt();
        params.put(StringDecoder.decode(new byte[]{}, 11), f);

        for (EventPlugin plugin : plugins) {
            plugin.event(context, eventName, params);
        }
    }

    public void onPageEnd(String pageName) {
        for (EventPlugin plugin : plugins) {
            plugin.onPageEnd(pageName);
        }
    }

    public void onPageStart(String page) {
        for (EventPlugin plugin : plugins) {
            plugin.onPageStart(page);
        }
    }

    public void pay(double money, double coin, int source) {
        for (EventPlugin plugin : plugins) {
            plugin.pay(money, coin, source);
        }
    }

    public void pay(double money, String item, int amount, double cash, int source) {
        for (EventPlugin plugin : plugins) {
            plugin.pay(money, item, amount, cash, source);
        }
    }

    public void profileSignIn(String puid) {
        for (EventPlugin plugin : plugins) {
            plugin.profileSignIn(puid);
        }
    }

    public void profileSignIn(String provider, String puid) {
        for (EventPlugin plugin : plugins) {
            plugin.profileSignIn(provider, puid);
        }
    }

    public void profileSignOff() {
        for (EventPlugin plugin : plugins) {
            plugin.profileSignOff();
        }
    }

    public void realTimeUpload(String fileName, HashMap<String, Object> values) {
        try {
            for (EventPlugin plugin : plugins) {
                plugin.realTimeUpload(fileName, values);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Applies only to names with a decoded prefix and reads playSec from UptimeTracker. Above 40
     * s, e.g. 55, one key gets "40" and a second key gets a decoded constant; at or below 40, e.g.
     * 30, the second key gets "30". A third key gets playSec * 1000 in both cases, so 55 s gives
     * "55000".
     */
    public void sdkExtendParameters(String eventName, HashMap<String, String> params) {
        try {
            if (!TextUtils.isEmpty(eventName) && eventName.startsWith(StringDecoder.decode(new byte[]{}, 176))) {
                int playSec = UptimeTracker.get().elapsedSeconds();
                if (playSec > 40) {
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 239),
                            40 + "");
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 81));
                } else {
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 86), playSec + "");
                }
                params.put(StringDecoder.decode(new byte[]{}, 99), playSec * 1000 + "");
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public void setAccountId(String id) {
        for (EventPlugin plugin : plugins) {
            plugin.setAccountId(id);
        }
    }

    /**
     * A throwing plugin stops the callback reaching later plugins, but the caller sees no
     * exception.
     */
    public void setDNAnalyticsInitCallBack(ActionListener callBack) {
        try {
            for (EventPlugin plugin : plugins) {
                plugin.setDNAnalyticsInitCallBack(callBack);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> eventList) {
        for (EventPlugin plugin : plugins) {
            plugin.setFirstLaunchEvent(context, eventList);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (EventPlugin plugin : plugins) {
            plugin.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (EventPlugin plugin : plugins) {
            plugin.setPlayerLevel(level);
        }

        reportKeyBehavior(StringDecoder.decode(new byte[]{}, 41) + level, null);
    }

    public void startLevel(String level) {
        for (EventPlugin plugin : plugins) {
            plugin.startLevel(level);
        }

        reportKeyBehavior(EncodedStringDecoder.decodeString(new byte[]{}, 210) + level, null);
    }

    public void trackCommonParameter(Map<String, Object> params) {
        for (EventPlugin plugin : plugins) {
            plugin.trackCommonParameter(params);
        }
    }

    public void trackCustomParameter(String label) {
        for (EventPlugin plugin : plugins) {
            plugin.trackCustomParameter(label);
        }
    }

    public void use(String item, int amount, double cash) {
        for (EventPlugin plugin : plugins) {
            plugin.use(item, amount, cash);
        }
    }


    static {
        TAG = null;
    }

    /**
     * Casts what BaseSingleton stores for this class; all callers share that one instance and its
     * plugin list and queue.
     */
    public static EventDispatcher getInstance() {
        return (EventDispatcher) BaseSingleton.getInstance(EventDispatcher.class);
    }
}
