/*
 * Holds the data for one update entry and converts it to and from a JSON string. toJson writes all
 * seven fields, and fromJson reads them back. compareTo orders entries by versionCode alone, so
 * sorting a list puts the lowest version first. Both conversions catch their own exceptions:
 * toJson returns an empty string instead of throwing, and fromJson returns null.
 */
package com.vivo.unionsdk.module.update;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import org.json.JSONObject;

public class UpdateInfo implements Comparable<UpdateInfo> {
    public String id;
    public int versionCode;
    public int level;
    public String apkPath;
    public String name;
    public int priority;
    public boolean enabled;

    public static String toJson(UpdateInfo info) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 223), info.id);
            jsonObject.put(StringDecoder.decodeString(new byte[]{}, 120), info.versionCode);
            jsonObject.put(EncodedStringDecoder.decodeString(new byte[]{}, 224), info.level);
            jsonObject.put(EncodedStringDecoder.decodeString(new byte[]{}, 234), info.apkPath);
            jsonObject.put(EncodedStringDecoder.decodeString(new byte[]{}, 156), info.name);
            jsonObject.put(EncodedStringDecoder.decodeString(new byte[]{}, 217), info.priority);
            jsonObject.put(EncodedStringDecoder.decodeString(new byte[]{}, 13), info.enabled);
            return jsonObject.toString();
        } catch (Exception e) {
            // This also covers a null argument: reading info.id throws inside the try, and the
            // caller gets an empty string.
            return "";
        }
    }

    @Override
    public int compareTo(UpdateInfo info) {
        if (info == null) {
            // A null argument always ranks below this entry.
            return 1;
        }
        // The result is the plain version difference; for example, 7 compared with 5 gives 2, so
        // the entry with 7 sorts after the one with 5.
        return this.versionCode - info.versionCode;
    }

    @Override
    public String toString() {
        // The text is the JSON form from toJson wrapped between two decoded strings, so a failed
        // toJson leaves only the wrapper.
        return EncodedStringDecoder.decodeString(new byte[]{}, 18) + toJson(this) + StringDecoder.decodeString(new byte[]{}, 42);
    }

    public static UpdateInfo fromJson(String jsonStr) {
        UpdateInfo info = null;

        try {
            info = new UpdateInfo();
            JSONObject jsonObject = new JSONObject(jsonStr);
            info.id = jsonObject.getString(EncodedStringDecoder.decodeString(new byte[]{}, 183));
            info.versionCode = jsonObject.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 128));
            info.level = jsonObject.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 63));
            info.apkPath = jsonObject.getString(EncodedStringDecoder.decodeString(new byte[]{}, 11));
            info.name = jsonObject.getString(EncodedStringDecoder.decodeString(new byte[]{}, 105));
            info.priority = jsonObject.getInt(StringDecoder.decodeString(new byte[]{}, 156));
            info.enabled = jsonObject.getBoolean(EncodedStringDecoder.decodeString(new byte[]{}, 199));
        } catch (Exception excp) {
            // Every key must be present with the right type, because the getX calls throw
            // otherwise; a single bad field, or a null or malformed string, discards the whole
            // object.
            info = null;
        }

        return info;
    }
}
