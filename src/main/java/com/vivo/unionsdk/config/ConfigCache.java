/*
 * Keeps server-sent configuration in a local preference store and decides on each load whether to
 * fetch it again. The singleton must get init before getConfig or load, since the store, the
 * listener list and the handler are only created there. load queues the listener, then either
 * answers from the cache at once or fetches from the server, saving the map and stamping the
 * refresh time on success. Listeners are called on the main thread and cleared after each round,
 * so each registration is answered once.
 */
package com.vivo.unionsdk.config;

import app.util.crypto.StringDecoder.AlternateStringDecoder;
import app.util.crypto.EncodedStringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ConfigReader;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.account.AccountCookieSync;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigCache {

    /**
     * Used when the store has no interval value: 60 minutes times millisPerMinute gives 3,600,000
     * ms.
     */
    private static long defaultIntervalMinutes = 60;
    private static long millisPerMinute = 60 * 1000;
    private IdPreferenceStore store;
    private List<RefreshListener> listeners;
    private Handler handler;
    private boolean loading;
    private Context context;

    public static ConfigCache getInstance() {
        return Holder.getInstance();
    }

    private ConfigCache() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        store = new IdPreferenceStore(this.context);
        // A Vector, whose synchronized add lets load be called from any thread while
        // notifyListeners reads the list on the main thread.
        listeners = new Vector<RefreshListener>();
        // Bound to the main looper, so onRefreshed runs on the main thread whether it was
        // triggered from load or from a network callback.
        handler = new Handler(Looper.getMainLooper());
    }

    public String getConfig(String key, String defValue) {
        // Returns defValue for a missing key; store is null until init has run.
        return store.getString(key, defValue);
    }

    public void load(String pkg, RefreshListener listener) {
        LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 148),
              EncodedStringDecoder.decodeString(new byte[]{}, 84) + pkg);
        if (listener != null) {
            listeners.add(listener);
        }

        String pkgList = store.getString(AlternateStringDecoder.decodeString(new byte[]{}, 178),
                                         "");
        boolean notAllow = false;
        // A plain substring test on the stored string, so "a.b" also matches a stored list that
        // holds "a.bc".
        if (!TextUtils.isEmpty(pkg) && pkgList.contains(pkg)) {
            LOG.i(AlternateStringDecoder.decodeString(new byte[]{}, 160),
                  AlternateStringDecoder.decodeString(new byte[]{}, 47));
            notAllow = true;
        }

        long lastRefreshTime = ConfigReader.getInstance(context).getLastRefreshTime();
        boolean cacheValid = false;
        try {
            // The stored interval is in minutes, e.g. "30" gives 30 * 60000 = 1,800,000 ms; a
            // non-numeric value throws, leaving cacheValid false so the config is fetched again.
            long interval = Integer.parseInt(
                    store.getString(EncodedStringDecoder.decodeString(new byte[]{}, 120),
                                    String.valueOf(defaultIntervalMinutes)))
                    * millisPerMinute;
            LOG.i(AlternateStringDecoder.decodeString(new byte[]{}, 241),
                  AlternateStringDecoder.decodeString(new byte[]{}, 26) + interval);
            LOG.i(AlternateStringDecoder.decodeString(new byte[]{}, 230),
                  AlternateStringDecoder.decodeString(new byte[]{}, 63) + lastRefreshTime);
            LOG.i(AlternateStringDecoder.decodeString(new byte[]{}, 33),
                  AlternateStringDecoder.decodeString(new byte[]{}, 193) + System.currentTimeMillis());
            // With lastRefreshTime 0, meaning it was never stamped, this holds only if the
            // interval exceeds the current epoch time, so a first launch fetches.
            if (lastRefreshTime + interval > System.currentTimeMillis()) {
                cacheValid = true; // cached config has not expired yet
            }
        } catch (Exception e) {
            LOG.e(AlternateStringDecoder.decodeString(new byte[]{}, 64),
                  AlternateStringDecoder.decodeString(new byte[]{}, 100) + e);
        }

        // Packages on the stored list never trigger a fetch; their listeners get the cached
        // values.
        if (notAllow || cacheValid) {
            notifyListeners();
            return;
        }

        // Because notifyListeners clears the list, listeners queued up to here are answered now
        // with the old cache, and the notify after the fetch reaches only those added later.
        if (lastRefreshTime != 0) { // not first-launch, tell listener and refresh in the end
            notifyListeners();
        }
        fetchRemote(pkg);
    }

    private void notifyListeners() {
        // The runnable reads the list when it runs, so listeners added between post and run are
        // called and cleared in the same round.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RefreshListener listener : listeners) {
                    listener.onRefreshed();
                }
                listeners.clear();
            }
        });
    }

    private void fetchRemote(String pkg) {
        // Besides the package, the request carries fixed values, a stored identifier on API 29 and
        // above, and the last account name.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put(AlternateStringDecoder.decodeString(new byte[]{}, 237),
                  AlternateStringDecoder.decodeString(new byte[]{}, 233));
        param.put(AlternateStringDecoder.decodeString(new byte[]{}, 171), pkg);
        param.put(AlternateStringDecoder.decodeString(new byte[]{}, 199),
                  EncodedStringDecoder.decodeString(new byte[]{}, 210));
        if (Build.VERSION.SDK_INT >= 29) {
            IdPreferenceStore mStore = new IdPreferenceStore(context);
            String androidId = mStore.getString(EncodedStringDecoder.decodeString(new byte[]{}, 83), "");
            param.put(EncodedStringDecoder.decodeString(new byte[]{}, 169), androidId);
        }
        String uname = AccountCookieSync.getInstance(context).getLastAccount();
        param.put(AlternateStringDecoder.decodeString(new byte[]{}, 80), uname);

        DataLoader.load(ResourceUtil.CONFIG_URL, param, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                String msg = AlternateStringDecoder.decodeString(new byte[]{}, 68) + error.toString();
                LOG.i(AlternateStringDecoder.decodeString(new byte[]{}, 220), msg);
                // Failure still notifies so waiting listeners are released; the refresh time is
                // left alone, so the next load fetches again.
                notifyListeners();
                ConfigCache.this.loading = false;
            }

            @Override
            public void onDataLoadSucceeded(DataResponse data) {
                // The cast relies on ConfigParser, passed below, always storing a Map<String,
                // String>.
                Map<String, String> map = (Map<String, String>) data.getData();
                if (map != null) {
                    store.saveConfig(map);
                }
                notifyListeners();
                // Only a successful fetch moves the refresh time forward, restarting the interval
                // checked in load.
                ConfigReader.getInstance(context).setLastRefreshTime(System
                                                                             .currentTimeMillis());
                ConfigCache.this.loading = false;
            }
        }, new ConfigParser(context));
    }

    public interface RefreshListener {
        void onRefreshed();
    }

    /**
     * The instance is created when Holder is first loaded, which the JVM does once, so every
     * getInstance call returns the same object.
     */
    public static class Holder {
        private static final ConfigCache instance = new ConfigCache();

        public static ConfigCache getInstance() {
            return instance;
        }
    }
}
