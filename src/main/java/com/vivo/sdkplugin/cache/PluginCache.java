/*
 * Keeps one shared registry of plugin entries keyed by entry name, plus a map from package name to
 * the name of that package's primary entry. init stores the application context once, and register
 * reads it, so init must run before register. register only accepts entries when the given package
 * equals the host application's own package. A lookup by package goes through the package map and
 * then the entry map, and returns null if either step finds nothing.
 */
package com.vivo.sdkplugin.cache;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginCache {
    /**
     * Package name to primary entry name; written by register and cleared per package by
     * removeIdForPackage.
     */
    private HashMap<String, String> idsByPackage = new HashMap<>();
    /**
     * Entry name to entry; one register call can add two entries here.
     */
    private HashMap<String, PluginEntry> entries = new HashMap<>();
    private Context context;
    private static PluginCache instance;
    private String activePackage;

    private PluginCache() {
    }

    /**
     * Creates the instance on first use; synchronized so that calls racing on the first use still
     * create only one.
     */
    public static synchronized PluginCache getInstance() {
        if (instance == null) {
            instance = new PluginCache();
        }
        return instance;
    }


    public PluginEntry getEntryById(String id) {
        return entries.get(id);
    }

    public void setActivePackage(String activePackage) {
        this.activePackage = activePackage;
    }

    public String getActivePackage() {
        return activePackage;
    }

    public void init(Context ctx) {
        // Later calls keep the first context and ignore ctx.
        if (context != null) {
            return;
        }

        // Stores the application context rather than the caller's, so the cache does not hold on
        // to a shorter-lived context passed in.
        context = ctx.getApplicationContext();
    }

    public void register(String sdkPkgName, PluginEntry pluginEntry, PluginEntry extraEntry) {

        String log = EncodedStringDecoder.decode(new byte[]{}, 75) + sdkPkgName
                + StringDecoder.decode(new byte[]{}, 83) + context.getPackageName();
        LOG.i(EncodedStringDecoder.decode(new byte[]{}, 247), log);
        // Calls for any other package are logged and otherwise dropped.
        if (context.getPackageName().equals(sdkPkgName)) {
            synchronized (entries) {
                entries.put(pluginEntry.getName(), pluginEntry);
                if (extraEntry != null) {
                    entries.put(extraEntry.getName(), extraEntry);
                }
            }
            // Only the primary entry's name is linked to the package; the extra entry can be
            // reached only through getEntryById.
            idsByPackage.put(sdkPkgName, pluginEntry.getName());
        }
    }

    public void removeIdForPackage(String packageName, int i) {
        idsByPackage.remove(packageName);
    }


    public PluginEntry getEntryByPackage(String sPackage) {
        // An empty package name, or no registered packages, returns null without a lookup.
        if (TextUtils.isEmpty(sPackage) || idsByPackage.size() <= 0) {
            return null;
        }
        String id = idsByPackage.get(sPackage);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return entries.get(id);
    }
}
