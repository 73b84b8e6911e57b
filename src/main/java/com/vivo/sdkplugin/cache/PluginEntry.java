/*
 * Describes one plugin record built on PluginInfo, adding an enabled flag and a plugin id to the
 * fields the parent holds. fromMap and toMap convert between the record and a string map: they
 * handle these two fields here and hand the rest to PluginInfo, and enabled is stored as the text
 * of 1 or 0. The accessors at the end read and write the inherited fields under several names, so
 * different names can share one value.
 */
package com.vivo.sdkplugin.cache;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginEntry extends PluginInfo {

    /**
     * Stays false unless fromMap finds the text of 1 or setEnabled sets it.
     */
    public boolean enabled = false;
    private String pluginId;

    public static PluginEntry fromMap(Map<String, String> map) {
        // A null or empty map is logged as an error and gives null rather than an empty entry.
        if (map == null || map.size() <= 0) {
            LOG.e(EncodedStringDecoder.decode(new byte[]{}, 135),
                    StringDecoder.decode(new byte[]{}, 189));
            return null;
        }

        PluginEntry entry = new PluginEntry();
        String itemStr = map.get(EncodedStringDecoder.decode(new byte[]{}, 241));
        if (!TextUtils.isEmpty(itemStr)) {
            // Only the exact text "1" enables; any other non-empty value sets false, and a missing
            // or empty value leaves the default false.
            entry.setEnabled(String.valueOf(1).equals(itemStr));
        }

        itemStr = map.get(EncodedStringDecoder.decode(new byte[]{}, 172));
        if (!TextUtils.isEmpty(itemStr)) {
            entry.setPluginId(itemStr);
        }

        // The parent fills its own fields into the same entry after the two local ones are set.
        PluginInfo.fromMap(map, entry);
        return entry;
    }

    public boolean isValid() {
        // Valid only when adId is non-empty; setSuid writes this field.
        return !TextUtils.isEmpty(adId);
    }

    public void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        // true gives "1" and false gives "0"; this key is always written.
        String itemStr = String.valueOf(enabled ? 1 : 0);
        map.put(EncodedStringDecoder.decode(new byte[]{}, 51), itemStr);
        // An empty plugin id is left out of the map, so fromMap on the result leaves pluginId
        // null.
        if (!TextUtils.isEmpty(pluginId)) {
            itemStr = pluginId;
            map.put(EncodedStringDecoder.decode(new byte[]{}, 5), itemStr);
        }
        // The parent adds its fields into the same map.
        toMap(map);
        return map;
    }




    public String getPreferredKey() {
        // Uses adId when it is non-empty and falls back to source, which may itself be null or
        // empty.
        if (!TextUtils.isEmpty(adId)) {
            return adId;
        }
        return source;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    @Override
    public String toString() {
        // Lists the fields only when LOG.DEBUG is set; otherwise it uses the parent's string.
        return LOG.DEBUG ?
                StringDecoder.decode(new byte[]{}, 248) + source + EncodedStringDecoder.decode(new byte[]{}, 181) + adId
                        + StringDecoder.decode(new byte[]{}, 57) + pkgVersion
                        + EncodedStringDecoder.decode(new byte[]{}, 236) + enabled + EncodedStringDecoder.decode(new byte[]{}, 14) + brand
                        + StringDecoder.decode(new byte[]{}, 44)
                : super.toString();
    }

    public String getPluginId() { return pluginId; }
    /**
     * getParentId, getOpenId, getUserId and getSecondaryKey all read source, and setAccountId and
     * setVid both write it, so a write through one name changes what every one of them returns.
     */
    public String getParentId() { return source; }
    public String getOpenId() { return source; }
    public String getUserId() { return source; }
    public String getSecondaryKey() { return source; }
    public void setAccountId(String v) { source = v; }
    public void setVid(String v) { source = v; }
    public void setSuid(String v) { adId = v; }
    /**
     * The same sharing holds below: category, title, desc and extra each have several names, and
     * setSenderPkg writes brand.
     */
    public String getToken() { return category; }
    public String getAuthToken() { return category; }
    public String getSessionToken() { return category; }
    public void setToken(String v) { category = v; }
    public void setAccountToken(String v) { category = v; }
    public void setCallerOrderNumber(String v) { category = v; }
    public String getUsername() { return title; }
    public String getUserName() { return title; }
    public String getDisplayName() { return title; }
    public void setUsername(String v) { title = v; }
    public void setAccountName(String v) { title = v; }
    public void setProductDesc(String v) { title = v; }
    public String getNickname() { return desc; }
    public void setNickname(String v) { desc = v; }
    public String getPhone() { return extra; }
    public void setPhone(String v) { extra = v; }
    public void setSenderPkg(String v) { brand = v; }
    public String getPluginVersion() { return pkgVersion; }
}
