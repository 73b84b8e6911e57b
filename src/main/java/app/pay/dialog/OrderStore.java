/*
 * Keeps records in memory in one map, keyed by table name joined to the record's key, with lookup,
 * removal and bulk updates of status or flag by value. syncOrders, run on each onResume, hands
 * each record whose status is still null to the ready callback as a new CacheEntry of its key.
 * loadConfig and saveValue only pass through to the preference and key-value stores.
 */
package app.pay.dialog;

import app.cache.model.CacheConfig;
import app.cache.model.CacheEntry;
import app.cache.model.CacheRecord;
import app.login.callback.ReadyCallback;
import app.util.MmkvStorage;
import app.util.PrefsStore;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** Paid orders not yet confirmed (by table and key); each resume hands the unmarked ones to the ready callback. */
public class OrderStore {
    private static final OrderStore instance = new OrderStore();
    public final HashMap<String, CacheRecord> records = new HashMap<>();
    public ReadyCallback readyCallback;

    public static OrderStore getInstance() {
        return instance;
    }

    public void setReadyCallback(ReadyCallback callback) {
        readyCallback = callback;
    }

    public void loadConfig(Context context) {
        PrefsStore.init(context);
    }

    public void saveValue(String key, String value) {
        MmkvStorage.putString(key, value);
    }

    public void putRecord(String table, CacheRecord record) {
        // The map key is the table followed directly by the record key, so table "pay" and key "7"
        // give "pay7"; findOrder, hasRecord and removeRecord build the same string.
        records.put(table + record.getKey(), record);
    }

    public CacheRecord findOrder(String table, String key) {
        return records.get(table + key);
    }

    public boolean hasRecord(String table, String key) {
        return records.containsKey(table + key);
    }

    public void removeRecord(String table, String key) {
        records.remove(table + key);
    }

    public void setRecordStatus(String status, String value) {
        for (CacheRecord r : records.values()) {
            // Every record whose value equals the argument is updated, not just the first, and
            // each stored r.value must be non-null.
            if (r.value.equals(value)) r.status = status;
        }
    }

    public void setRecordFlag(String flag, String value) {
        for (CacheRecord r : records.values()) {
            if (r.value.equals(value)) r.flag = flag;
        }
    }

    public void syncOrders() {
        if (readyCallback == null) return;
        // Iterates over a copy, so the callback may add or remove records without breaking the
        // loop.
        for (CacheRecord r : new ArrayList<>(records.values())) {
            if (r.status == null) readyCallback.onReady(new CacheConfig(true, true), new CacheEntry(r.getKey()));
        }
    }

    public void onPause() {
    }

    public void onResume() {
        syncOrders();
    }
}
