/*
 * Resolves a string by key for a package from a chain of sources, falling back to the caller's
 * default. StringManager is a lazily created singleton, and getString returns only the default
 * until init has supplied a Context. For each package it builds, once, a list holding a
 * preferences-backed source and then a file-backed source. lookup asks them in that order and
 * takes the first non-empty value. The preferences source may first import a checksum-named JSON
 * file into SharedPreferences, and both sources use readFile and parseMap.
 */
package com.vivo.ic.dm.portal;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringManager {

    private static StringManager instance;
    private static final String logTag = StringDecoder.decode(new byte[]{}, 64);
    private static final String unusedLabel = EncodedStringDecoder.decodeString(new byte[]{}, 156);
    private static final String keyName = StringDecoder.decode(new byte[]{}, 182);
    private static final String emptyTag = null;
    private static final String fileName = EncodedStringDecoder.decodeString(new byte[]{}, 84);
    private static final String prefsName = StringDecoder.decode(new byte[]{}, 89);
    private static final String pathKey = EncodedStringDecoder.decodeString(new byte[]{}, 125);
    private static final String versionKey = StringDecoder.decode(new byte[]{}, 191);
    private static final String checksumKey = EncodedStringDecoder.decodeString(new byte[]{}, 122);

    /**
     * Set only by init, and always to the application context.
     */
    private Context context;
    /**
     * Keyed by package name. Each list is built once and kept, so its sources and their loaded
     * data live as long as the singleton.
     */
    private Map<String, List<StringSource>> stringMap;

    private StringManager(){

    }

    /**
     * Static accessors that let the inner source classes reach this instance's context and
     * helpers.
     */
    public static Context getContext(StringManager manager) {
        return manager.context;
    }

    /**
     * Creates the instance on the first call. The second check inside the lock makes concurrent
     * first callers share one object.
     */
    public static StringManager getInstance(){
        if (instance == null){
            synchronized (StringManager.class) {
                if (instance == null) {
                    instance = new StringManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return logTag;
    }

    public static byte[] loadFile(StringManager manager, File file) {
        return manager.readFile(file);
    }

    public static Map parseContent(StringManager manager, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return manager.parseMap(bytes);
    }

    /**
     * Keeps the application context rather than the one passed, so the long-lived singleton does
     * not keep a shorter-lived context reachable. A null argument is only logged and leaves any
     * earlier context in place.
     */
    public void init(Context context){
        if(null == context){
            Log.e(logTag, StringDecoder.decode(new byte[]{}, 105));
        }else{
            this.context = context.getApplicationContext();
        }
    }

    public String getString(String key, String defaultValue){
        // Passes a decoded constant as the package name, so the fallback to the app's own package
        // does not apply here.
        return getString(key, defaultValue, StringDecoder.decode(new byte[]{}, 132));
    }

    /**
     * Synchronized so stringMap and the per-package lists are built and read by one thread at a
     * time. Returns defaultValue when no context is set, the key is empty, or no source has a
     * non-empty value.
     */
    public synchronized String getString(String key, String defaultValue, String packageName){
        if(null == context){
            Log.e(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 195));
            return defaultValue;
        }

        if(TextUtils.isEmpty(key)){
            Log.e(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 205));
            return defaultValue;
        }

        if(null == packageName){
            // 未传入包名时使用应用自身的包名
            packageName = context.getPackageName();
        }

        if(null == stringMap){
            stringMap = new HashMap<String, List<StringSource>>();
        }
        Log.d(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 8) + stringMap.size());
        List<StringSource> list = stringMap.get(packageName);
        if(null == list){
            list = new ArrayList<StringSource>();
            // The preferences source is listed first, so the file source is consulted only when
            // preferences give an empty result.
            list.add(new PrefsStringSource(packageName));
            list.add(new FileStringSource(packageName));
            stringMap.put(packageName, list);
        }

        String result = lookup(key, list);
        // lookup turns a missing value into "", so a key that no source has yields defaultValue.
        if(TextUtils.isEmpty(result)|| "".equals(result)){
        	result = defaultValue;
        }
        return result;
    }

    /**
     * Skips sources reporting unavailable and stops at the first non-empty value; a source
     * returning "" lets the next one try. It never returns null: no hit gives "".
     */
    private String lookup(String key, List<StringSource> list){
        StringSource s;
        String result = null;
        for(Iterator<StringSource> iter = list.iterator(); iter.hasNext();) {
            s = iter.next();
            if(!s.isAvailable()){
                continue;
            }
            result = s.get(key);
            if(!TextUtils.isEmpty(result)){
                break;
            }
        }

        if(TextUtils.isEmpty(result)){
            result = "";
        }

        return result;
    }


    /**
     * Decodes the bytes with a decoded charset name and parses a JSON object, returning null when
     * the checked key is absent. Each array element must have both string fields, or getString
     * throws a JSONException that reaches the caller. Entries with an empty key or value are
     * dropped, and a repeated key keeps the later value.
     */
    private Map<String, String> parseMap (byte[] bytes) throws UnsupportedEncodingException, JSONException {
        String jsonString = new String(bytes, EncodedStringDecoder.decodeString(new byte[]{}, 141));
        jsonString = jsonString.trim();
        JSONObject jsonObject = new JSONObject(jsonString);
        if(!jsonObject.has(EncodedStringDecoder.decodeString(new byte[]{}, 254))){
            return null;
        }
        JSONArray jsonArray = jsonObject.getJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 136));
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            String key = jsonObject.getString(StringDecoder.decode(new byte[]{}, 20));
            String value = jsonObject.getString(StringDecoder.decode(new byte[]{}, 99));
            if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
                continue;
            }
            map.put(key, value);

        }

        return map;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks. Any failure, including a missing file, is
     * logged and returns null. Both streams are closed in finally whatever happens.
     */
    private byte[] readFile (File file) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        byte[] xml = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream(1024);
            byte[] cache = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(cache)) != -1) {
                outputStream.write(cache, 0, len);
            }
            xml = outputStream.toByteArray();
        } catch (Exception e) {
            Log.e(logTag, EncodedStringDecoder.decodeString(new byte[]{}, 84), e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return xml;
    }

    /**
     * Serves values from a JSON file whose path is a decoded prefix plus the package name. The
     * file is parsed on the first get.
     */
    public class FileStringSource extends BaseStringSource implements StringSource{

        private Map<String, String> values;

        public FileStringSource(String pkgName) {
            super(pkgName);
        }

        /**
         * Available once values are loaded or when the file at the checked path exists.
         */
        @Override
        public boolean isAvailable() {
            return null != values || new File(StringDecoder.decode(new byte[]{}, 123) + key).exists();
        }

        private void load() {
            // values is assigned before reading, so a missing or unparsable file leaves an empty
            // map and is never read again by this source.
            if (null == values) {
                values = new HashMap<String, String>();

                File file = new File(StringDecoder.decode(new byte[]{}, 191) + key);
                // 从文件中读取到二进制数据
                byte[] content = readFile(file);
                if (null == content) {
                    Log.e(getTag(), EncodedStringDecoder.decodeString(new byte[]{}, 204));
                    return;
                }
                Map map = null;
                try {
                    // Parse errors are printed and ignored, which leaves values empty.
                    map = parseMap(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(null != map) {
                    values.putAll(map);
                }
            }
        }

        /**
         * Triggers the one-time load, then returns the stored value, or "" when the key is missing
         * or its value is empty.
         */
        @Override
        public String get(String key) {
            load();
            String result = values.get(key);
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
            return result;
        }
    }

    /**
     * Serves values from SharedPreferences. Before that, ensureLoaded may import a checksum-named
     * file for this package.
     */
    public class PrefsStringSource extends BaseStringSource implements StringSource{

        /**
         * Snapshot of the preferences taken on the first get; writes made after that are not seen
         * through it.
         */
        private Map<String,?> cache;

        /**
         * Set at the start of ensureLoaded, so the import is tried at most once per source, even
         * when it fails.
         */
        private boolean loaded = false;

        /**
         *  读取包含文件信息的 SharedPreferences，若SharedPreferences中记录的文件信息与已有的文件信息
         *  不一致，则重新解析并记录于SharedPreferences中
         */
        private void ensureLoaded() {
            if(loaded){
                return;
            }
            loaded = true;

            // Takes the first entry in a decoded directory whose path ends with the package name.
            // listFiles gives no order, so when several entries match, any one of them may be
            // chosen.
            File dir = new File(EncodedStringDecoder.decodeString(new byte[]{}, 237));
            File target = null;
            if(dir.exists()){
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if(pathname==null){
                            return false;
                        } else {
                            String path = pathname.getPath();
                            if(!TextUtils.isEmpty(path)){
                                return path.endsWith(key);
                            }else {
                                return false;
                            }
                        }
                    }
                });

                if(null != files && files.length>0){
                    target = files[0];
                }
            }

            if(null == target || !target.exists()){
                return;
            }

            // The part of the name before the last occurrence of the package name is the expected
            // checksum: for key a.b, a file named ff01a.b gives ff01. The import stops here when
            // that part is empty (cutIndex 0) or when no occurrence is found (-1).
            String targetName = target.getName();
            int cutIndex = targetName.lastIndexOf(key);
            if(cutIndex<=0){
                return;
            }

            try {
                SharedPreferences sp = getContext(StringManager.this).getSharedPreferences(EncodedStringDecoder.decodeString(new byte[]{}, 243), Context.MODE_PRIVATE);
                String expectedChecksum = targetName.substring(0, cutIndex);
                // When the preferences already hold this checksum under the prefixed key, the file
                // counts as imported and is not read again.
                if(sp.getString(StringDecoder.decode(new byte[]{}, 51) + key, "").equals(expectedChecksum)){
                    Log.i(getTag(), StringDecoder.decode(new byte[]{}, 194));
                    return;
                }

                byte[] content = readFile(target);
                if (null == content) {
                    Log.e(getTag(), StringDecoder.decode(new byte[]{}, 216));
                    return;
                }

                // The CRC32 of the content, formatted with a decoded pattern, must equal the name
                // prefix. Otherwise nothing is stored.
                CRC32 crc = new CRC32();
                crc.update(content);
                String version = String.format(StringDecoder.decode(new byte[]{}, 235), crc.getValue());
                if(!expectedChecksum.equals(version)){
                    Log.e(getTag(), EncodedStringDecoder.decodeString(new byte[]{}, 172));
                    return;
                }

                Map map = null;
                map = parseMap(content);

                // An empty or null parse result leaves the preferences unchanged.
                if(null == map || map.size()<=0){
                    return;
                }

                // The checksum entry and all parsed values are written in one edit; a failed
                // commit is only logged.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(EncodedStringDecoder.decodeString(new byte[]{}, 187) + key, version);
                Set<Map.Entry> set = map.entrySet();
                Iterator<Map.Entry> iterator = set.iterator();
                Map.Entry entry = null;
                while(iterator.hasNext()){
                    entry = iterator.next();
                    editor.putString((String)entry.getKey(), (String)entry.getValue());
                }
                if(!editor.commit()){
                    Log.e(getTag(), EncodedStringDecoder.decodeString(new byte[]{}, 8));
                }
            } catch (Exception e) {
                Log.e(getTag(), StringDecoder.decode(new byte[]{}, 127), e);
            }
        }

        public PrefsStringSource(String pkgName) {
            super(pkgName);
        }

        /**
         * Always returns true, so this source is always queried. The call also runs the one-time
         * import before lookup's get.
         */
        @Override
        public boolean isAvailable() {
            ensureLoaded();
            return true;
        }

        @Override
        public String get(String key) {
            // Reads from a decoded preferences name. Missing or non-string values come back as "",
            // so only string entries can satisfy a lookup.
            SharedPreferences sp = getContext(StringManager.this).getSharedPreferences(StringDecoder.decode(new byte[]{}, 26), Context.MODE_PRIVATE);
            if(null == cache){
                cache = sp.getAll();
            }
            Object value = cache.get(key);
            if(null == value){
                value = "";
            }else if(value instanceof String){
                // already a String: kept as it is
            } else {
                value = "";
            }
            return (String)value;
        }
    }

    /**
     * key holds the package name; the subclasses use it as a file-name suffix or as part of a
     * path.
     */
    public abstract class BaseStringSource implements StringSource {

        public String key;

        public BaseStringSource(String pkgName) {
            key = pkgName;
        }

    }

    /**
     * lookup calls isAvailable before get; both implementations here return "" from get rather
     * than null.
     */
    public interface StringSource{

        boolean isAvailable();

        String get(String key);
    }
}
