/*
 * Loads a text asset whose path comes from the MD5 hex of the package name, base64-decodes it, and
 * parses it line by line into two maps: flat key/value entries in strings and named groups in
 * sections. A line whose first part starts with a marker goes into the section named by the most
 * recent plain key; any other line becomes a plain entry and sets that current key. getInstance
 * builds one shared instance from the first context it is given and ignores later contexts.
 * lookup, resolve, findInSection and hasMatchingAsset only read the parsed maps.
 */
package app.util;

import app.ads.core.util.Md5Utils;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

public class ConfigManager {
    /**
     * Built lazily by getInstance on its first call and returned unchanged afterwards.
     */
    public static ConfigManager instance;
    public static final String TAG = StringDecoder.decode(new byte[]{}, 176);
    /**
     * Plain entries; both key and value have a decoded pattern stripped before they are stored.
     */
    public HashMap<String, String> strings;
    /**
     * Maps a section name to a raw map of sub keys to values.
     */
    public HashMap<String, HashMap> sections;
    /**
     * Set to true as soon as the decoded content is non-empty, even if no line turns out to be
     * parseable.
     */
    public boolean loaded = false;

    public ConfigManager(Context context) {
        EncodedStringDecoder.decodeString(new byte[]{}, 43);
        strings = new HashMap<>();
        sections = new HashMap<>();
        String debugMsg = StringDecoder.decode(new byte[]{}, 243) + buildPath(PackageNameProvider.getPackageName(context));
        Logger.logDebug(TAG, debugMsg);

        // 实际读取
        String fileName = buildPath(PackageNameProvider.getPackageName(context));
        String content = readAsset(fileName, context);

        // 将base64内容转换为字符串
        String realContent = new String(Base64Codec.decode(content));

        // With empty content both maps stay empty and loaded stays false, so lookup and resolve
        // return their input and findInSection returns an empty string.
        if(!TextUtils.isEmpty(realContent)) {
            loaded = true;

            // The decoded text is wrapped in a reader so it can be consumed one line at a time.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(realContent.getBytes(Charset.forName(StringDecoder.decode(new byte[]{}, 146)))), Charset.forName(StringDecoder.decode(new byte[]{}, 210))));

            // Holds the key of the latest plain entry, which names the section that following
            // marker lines are filed under.
            String key = "";
            boolean isContent = false;

            try {
                while(reader.ready()) {
                    String line = reader.readLine();

                    if(TextUtils.isEmpty(line)) {
                        continue;
                    }

                    // Lines that split into anything but two parts are skipped; a separator only
                    // at the end of a line also yields one part, since String.split drops trailing
                    // empty strings.
                    String[] kv = (line.split(app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 22)));

                    if (kv == null || kv.length != 2) {
                        continue;
                    }

                    // Until a plain entry has set key, marker lines are stored as plain entries.
                    if (kv[0].startsWith(EncodedStringDecoder.decodeString(new byte[]{}, 156)) && key != "") {
                        isContent = true;
                    } else {
                        isContent = false;
                    }

                    if (isContent) {
                        HashMap sec;
                        // A section map is created on first use and reused for later marker lines
                        // under the same current key.
                        if (!sections.containsKey(key)) {
                            sec = new HashMap();
                            sections.put(key, sec);
                        } else {
                            sec = sections.get(key);
                        }
                        // Sub keys keep their marker prefix, which is why findInSection matches
                        // them with contains.
                        sec.put(kv[0], kv[1]);
                    } else {
                        // key changes before the store, so it becomes the section name for the
                        // marker lines that follow; a repeated key overwrites its value in strings
                        // and adds to the same section.
                        key = kv[0].replaceAll(StringDecoder.decode(new byte[]{}, 93), "");
                        String value = kv[1].replaceAll(StringDecoder.decode(new byte[]{}, 254), "");
                        strings.put(key, value);
                    }
                }

                Logger.logDebug(TAG, app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 168) + strings.size());
            } catch (IOException e) {
            }
        } else {
            String msg = StringDecoder.decode(new byte[]{}, 86);
            Logger.logDebug(TAG, msg);
        }
        return;
    }

    /**
     * A null context yields an empty string; otherwise the text is read through AssetReader using
     * a name relative to the assets.
     */
    public static String readAsset(String fileName, Context context) {

        if(context == null) {
            return "";
        }

        return AssetReader.readText(context, fileName);
    }

    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    /**
     * Returns the argument itself when it has no entry, so callers always get a usable string.
     */
    public String lookup(String s) {
        if (strings.containsKey(s)) {
            return strings.get(s);
        }
        return s;
    }

    /**
     * Splits the hex digest into two one-character directories and the rest, e.g. digest "abcd…"
     * becomes "a/b/cd…" where the separator is "/"; the digest must have at least two characters.
     */
    public final String buildPath(String installId) {
        String hex = Md5Utils.md5String(installId);
        return hex.substring(0, 1) + File.separator + hex.substring(1, 2) + File.separator + hex.substring(2);
    }

    /**
     * find value from section
     *
     * @param section 片段名称
     * @param subKey  子key
     * @return 值
     */
    public String findInSection(String section, String subKey) {
        String ret = "";
        if (TextUtils.isEmpty(section) || TextUtils.isEmpty(subKey)) return ret;
        if (!sections.containsKey(section)) {
            return "";
        }

        HashMap sec = sections.get(section);
        // Returns the value of the first sub key containing subKey in HashMap iteration order, so
        // when several match, which one wins is unspecified; no match leaves the empty string.
        for (Object k : sec.keySet()) {
            String key = (String) k;
            if (key.contains(subKey)) {
                ret = (String) sec.get(key);
                break;
            }
        }

        return ret;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Names without the decoded marker return false at once; otherwise the name is mapped through
     * resolve, and when no mapping exists the decision falls back to listing an assets directory.
     */
    public boolean hasMatchingAsset(Context context, String name) {
        boolean ret = false;
        if (name.contains(StringDecoder.decode(new byte[]{}, 198))) {
            String[] parts = name.split(StringDecoder.decode(new byte[]{}, 106));
            String prefix = name.replaceAll(EncodedStringDecoder.decodeString(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 17));
            String realName = "";
            // A two-part name is resolved by fuzzy matching on its first two parts; any other
            // count is rebuilt from three parts and looked up exactly.
            if (parts.length == 2) {
                realName = this.resolve(parts[0] + StringDecoder.decode(new byte[]{}, 58) + parts[1], false);
            } else {
                realName = this.resolve(parts[0] + EncodedStringDecoder.decodeString(new byte[]{}, 238) + parts[1] + StringDecoder.decode(new byte[]{}, 239) + parts[2], true);
            }

            Logger.logDebug(TAG, prefix + EncodedStringDecoder.decodeString(new byte[]{}, 30) + realName);
            // An empty result, or one equal to the prefix, counts as having no mapping.
            if (TextUtils.isEmpty(realName) || realName.equals(prefix)) {
                AssetManager assetManager = context.getAssets();
                try {
                    String[] assets = assetManager.list(StringDecoder.decode(new byte[]{}, 175));
                    if (assets != null && assets.length > 0) {
                        ret = false;
                        // The loop keeps going after a match, so every asset name is logged and
                        // the result is true if any one contains the prefix.
                        for (String asset : assets) {
                            Logger.logDebug(TAG, EncodedStringDecoder.decodeString(new byte[]{}, 75) + asset);
                            if (asset.contains(prefix)) {
                                ret = true;
                            }
                        }
                    }
                } catch (IOException e) {
                }
            } else {
                // Any other resolved name counts as a match without looking at the assets.
                ret = true;
            }
        }
        return ret;
    }

    public String resolve(String name, boolean isExactly) {
        String debugTag = StringDecoder.decode(new byte[]{}, 211);
        String debugMsg = EncodedStringDecoder.decodeString(new byte[]{}, 47) + name + StringDecoder.decode(new byte[]{}, 86) + isExactly;
        Logger.logDebug(debugTag, debugMsg);
        String realName = name;
        // Fuzzy mode scans plain keys that contain a marker, splits both the key and the name, and
        // takes the first key whose first two parts equal the name's, e.g. name parts [A, B, C]
        // match key parts [A, B, D]; which key wins among several is unspecified.
        if (!isExactly) {
            Iterator iterator = strings.keySet().iterator();
            while (iterator.hasNext()) {
                String theKey = (String) iterator.next();
                if (theKey.contains(EncodedStringDecoder.decodeString(new byte[]{}, 139)) && name.contains(StringDecoder.decode(new byte[]{}, 23))) {
                    String msg = EncodedStringDecoder.decodeString(new byte[]{}, 118) + theKey;
                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 54), msg);
                    String[] nameParts = name.split(EncodedStringDecoder.decodeString(new byte[]{}, 224));
                    String[] keyParts = theKey.split(EncodedStringDecoder.decodeString(new byte[]{}, 18));
                    if (nameParts.length >= 2 && keyParts.length >= 2) {
                        if (nameParts[0].equals(keyParts[0]) && nameParts[1].equals(keyParts[1])) {
                            realName = strings.get(theKey);
                            break;
                        }
                    }
                }
            }
        } else {
            // Exact mode is a direct lookup; as in fuzzy mode, the name comes back unchanged when
            // nothing matches.
            if (strings.containsKey(name)) {
                realName = strings.get(name);
            }
        }

        return realName;
    }
}
