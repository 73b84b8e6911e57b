/*
 * Loads a JSON configuration either from a bundled asset or from JSON text held inside an XML file
 * in the app's files directory, and turns it into three lists: rule groups of named items, config
 * rules with attribute maps, and condition sets of values and ids. load tries the asset first and
 * keeps it only when it parses and its enabled flag is set, otherwise it tries the cached XML and
 * falls back to the asset result. parseConfig builds a fresh instance whose parseJson fills the
 * lists, succeeding only when all three sections are present as non-empty arrays. extraInfo is
 * static, so every parse that reaches that section overwrites the value that all instances report.
 * findRuleItem then looks an item up by group and item name, ignoring case.
 */
package app.splash;

import app.util.JsonUtils;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * 客户端从asset获取的内置配置文件的解析和读取的工具
 */
public class RemoteConfig {
    /**
     * Stays false unless parseJson finds the flag key with the value 1; load uses it to decide
     * whether the asset config is accepted as is.
     */
    public boolean enabled = false;
    /**
     * Static, so it is shared by every instance and replaced by whichever parse last reached the
     * nested extra-info section.
     */
    public static String extraInfo = "";
    /**
     * Set by parseConfig only after parseJson has succeeded, so a returned instance always carries
     * the text it was built from.
     */
    public String rawJson;

    /**
     * These three lists are cleared and refilled by their parse methods, so parsing again replaces
     * rather than merges.
     */
    public final RuleGroupList ruleGroups = new RuleGroupList();
    public final ConfigRuleList rules = new ConfigRuleList();
    public final ConditionSetList conditionSets = new ConditionSetList();

    public RemoteConfig() {
        EncodedStringDecoder.decodeString(new byte[]{}, 175);
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Reads the static field, so two instances from different sources return the same value.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * For example, an asset that parses with the flag at 1 is returned at once; a disabled asset
     * plus a cache that parses returns the cache, even if the cache is disabled too; when the
     * cache does not parse, the asset result is returned, which may be null or disabled.
     */
    public static RemoteConfig load(@NonNull Context ctx) {
        String rawFromAsset = readAssetConfig(ctx);
        RemoteConfig cfgFromAsset = parseConfig(rawFromAsset);
        if(cfgFromAsset != null && cfgFromAsset.enabled){
            return cfgFromAsset;
        }else{
            final String rawFromXml = readCachedXml(ctx);
            RemoteConfig cfgFromXmlCache = parseConfig(rawFromXml);
            if(cfgFromXmlCache != null){
                return cfgFromXmlCache;
            }else{
                return cfgFromAsset;
            }
        }
    }

    /**
     * Returns null for null or empty text and for text that parseJson rejects, so callers only see
     * instances whose three sections all parsed.
     */
    public static RemoteConfig parseConfig(String jsonContent){
        if(TextUtils.isEmpty(jsonContent)){
            return null;
        }

        RemoteConfig remoteConfig = new RemoteConfig();
        if(remoteConfig.parseJson(jsonContent)){
            remoteConfig.rawJson = jsonContent;
        }else {
            return null;
        }
        
        return remoteConfig;
    }

    /**
     * Checks the root asset listing for the name before opening it, so an absent asset returns
     * null without going through an exception; an IOException also ends in null.
     */
    public static String readAssetConfig(@NonNull Context ctx){
        String fileName = EncodedStringDecoder.decodeString(new byte[]{}, 225);
        try {
            boolean hasFile = false;
            String[] files = ctx.getAssets().list("");
            if(files != null){
                for (String fileName0 : files){
                    if(fileName0.equals(fileName)){
                        hasFile = true;
                        break;
                    }
                }
            }
            if(hasFile == true){
                InputStream is = ctx.getAssets().open(fileName);
                byte[] bs = new byte[is.available()];
                is.read(bs);
                is.close();

                // The bytes are decoded as UTF-8 regardless of the device's default charset.
                String jsonText = new String(bs, StandardCharsets.UTF_8);
                return jsonText;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the file as XML and returns the text of the first element with the given tag name
     * anywhere below the root; any failure, including a missing file or malformed XML, ends in
     * null.
     */
    public static String readCachedXml(@NonNull Context ctx) {
        String fileName = EncodedStringDecoder.decodeString(new byte[]{}, 185);
        String configFilePath = ctx.getFilesDir().getAbsolutePath() + File.separator + fileName;
        File configFile = new File(configFilePath);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            FileInputStream fis = new FileInputStream(configFile);
            // getElementsByTagName searches all descendants, and item(0) is null when there is no
            // match, which the null check below handles.
            Element jsonContentElement = (Element) documentBuilderFactory.newDocumentBuilder().parse(fis)
                    .getDocumentElement()
                    .getElementsByTagName(StringDecoder.decodeString(new byte[]{}, 61)).item(0);
            if(jsonContentElement != null){
                String jsonContent = jsonContentElement.getTextContent();
                return jsonContent;
            }

        }catch (Exception ex){
            // a missing or unreadable cache file yields null
        }

        return null;
    }

    /**
     * Entries that are not JSON objects throw, are logged and skipped, so the result only says the
     * array was non-empty: an array holding just the number 5 returns true with an empty list.
     */
    public final boolean parseConditionSets(JSONArray jsonArray){
        boolean parseOk = false;
        conditionSets.clear();

        for (int i = 0; i < jsonArray.length(); i++){
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ConditionSet ruleGroup = new ConditionSet();
                if(ruleGroup.parseFrom(jsonObject)){
                    conditionSets.add(ruleGroup);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        parseOk = jsonArray.length() > 0;
        return parseOk;
    }

    /**
     * Same pattern as the condition sets: clear, parse each object, skip bad entries, and report
     * true for any non-empty array even if nothing was added.
     */
    public final boolean parseRules(JSONArray jsonArray){
        boolean parseOk = false;
        rules.clear();

        for (int i = 0; i < jsonArray.length(); i++){
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ConfigRule ruleGroup = new ConfigRule();
                if(ruleGroup.parseFrom(jsonObject)){
                    rules.add(ruleGroup);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        parseOk = jsonArray.length() > 0;
        return parseOk;
    }

    /**
     * Each section is optional and read in order; a JSONException stops the remaining sections,
     * but lists and flags already filled stay as they are, and the result is true only when the
     * three list sections each came back true.
     */
    public final boolean parseJson(String jsonText){
        boolean parseOk = false;
        boolean hasInnerVal = false;
        boolean hasRules = false;
        boolean hasConditionSet = false;

        try {
            final JSONObject root = new JSONObject(jsonText);
            if(root.has(StringDecoder.decodeString(new byte[]{}, 131))){
                JSONArray jsonArray = root.getJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 172));
                hasInnerVal = parseRuleGroups(jsonArray);
            }

            if(root.has(StringDecoder.decodeString(new byte[]{}, 138))){
                JSONArray jsonArray = root.getJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 170));
                hasRules = parseRules(jsonArray);
            }

            if(root.has(EncodedStringDecoder.decodeString(new byte[]{}, 146))){
                JSONArray jsonArray = root.getJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 46));
                hasConditionSet = parseConditionSets(jsonArray);
            }

            if(root.has(EncodedStringDecoder.decodeString(new byte[]{}, 122))){
                // getInt throws on a non-numeric value, which ends parsing here; any integer other
                // than 1 disables, and an absent key leaves enabled untouched.
                long enabledFlag = root.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 139));
                if(enabledFlag == 1){
                    enabled = true;
                }else{
                    enabled = false;
                }
            }

            if(root.has(EncodedStringDecoder.decodeString(new byte[]{}, 87))){
                root.getString(EncodedStringDecoder.decodeString(new byte[]{}, 170));
            }

            if(root.has(StringDecoder.decodeString(new byte[]{}, 31))){
                root.getString(StringDecoder.decodeString(new byte[]{}, 120));
            }

            if(root.has(StringDecoder.decodeString(new byte[]{}, 59))){
                root.getString(EncodedStringDecoder.decodeString(new byte[]{}, 88));
            }

            if(root.has(EncodedStringDecoder.decodeString(new byte[]{}, 225))){
                // The value is itself a string of JSON that is parsed a second time; an empty
                // string skips it and leaves the previous extraInfo in place.
                String ts = root.getString(EncodedStringDecoder.decodeString(new byte[]{}, 113));
                if(!TextUtils.isEmpty(ts)){
                    JSONObject jsObj = new JSONObject(ts);
                    extraInfo = jsObj.optString(EncodedStringDecoder.decodeString(new byte[]{}, 44));
                }
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        // sections parsed before a failure still count
        parseOk = hasInnerVal && hasRules && hasConditionSet;
        return parseOk;
    }

    /**
     * A group whose object lacks the items key is dropped, because RuleGroup.parseFrom returns
     * false for it, yet a non-empty array still returns true.
     */
    public final boolean parseRuleGroups(JSONArray jsonArray){
        boolean parseOk = false;
        ruleGroups.clear();

        for (int i = 0; i < jsonArray.length(); i++){
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RuleGroup ruleGroup = new RuleGroup();
                if(ruleGroup.parseFrom(jsonObject)){
                    ruleGroups.add(ruleGroup);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        parseOk = jsonArray.length() > 0;
        return parseOk;
    }

    public RuleGroupList getRuleGroups(){
        return ruleGroups;
    }

    /**
     * Returns null when there are no groups or either name is null or empty; group names are
     * compared after lower-casing both sides.
     */
    public RuleItem findRuleItem(String groupName, String itemName){
        RuleItem item = null;
        if (ruleGroups.size() > 0){
            if(!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(itemName)){
                for (int i = 0; i < ruleGroups.size(); i++){
                    if(ruleGroups.get(i) != null && RuleGroup.getGroupName(ruleGroups.get(i)).toLowerCase().equals(groupName.toLowerCase())){
                        // The search stops at the first matching group, so with groups named Home
                        // and home, an item only present in the second is never found and null is
                        // returned.
                        item = ruleGroups.get(i).findItem(itemName);
                        break;
                    }
                }
            }
        }

        return item;
    }


    /**
     * One entry of a rule group; its group name is copied in by the owning group before its own
     * fields are read.
     */
    public static class RuleItem{
        public String name;
        public String groupName;
        public String title;
        public String link;
        public int order;
        public String content;

        public static String nameOf(RuleItem item) {
            return item.name;
        }

        /**
         * Returns the value it was given, so it can be used inline.
         */
        public static String setGroupName(RuleItem item, String groupName) {
            item.groupName = groupName;
            return groupName;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Always returns true, so every object in an items array is kept; absent keys get the
         * defaults passed here, "" for strings and -1 for order.
         */
        public boolean parseFrom(JSONObject jsonObj){
            name = JsonUtils.optString(jsonObj, EncodedStringDecoder.decodeString(new byte[]{}, 96), "");

            link = JsonUtils.optString(jsonObj, EncodedStringDecoder.decodeString(new byte[]{}, 230), "");

            JsonUtils.optString(jsonObj, StringDecoder.decodeString(new byte[]{}, 128), "");

            content = JsonUtils.optString(jsonObj, EncodedStringDecoder.decodeString(new byte[]{}, 8), "");

            JsonUtils.optInt(jsonObj, EncodedStringDecoder.decodeString(new byte[]{}, 169), -1);

            order = JsonUtils.optInt(jsonObj, EncodedStringDecoder.decodeString(new byte[]{}, 22), -1);

            title = JsonUtils.optString(jsonObj, StringDecoder.decodeString(new byte[]{}, 165), "");

            return true;
        }

        public String getName() {
            return name;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getOrder() {
            return order;
        }

        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * A named group of rule items, matched by findRuleItem.
     */
    public static class RuleGroup{
        public String groupName;

        public final ArrayList<RuleItem> items = new ArrayList<>();

        /**
         * Returns true whenever the items key exists, even if the array then fails to parse or is
         * empty, so such a group is still kept.
         */
        public boolean parseFrom(JSONObject jsonObj){
            groupName = JsonUtils.optString(jsonObj, StringDecoder.decodeString(new byte[]{}, 231), "");
            JsonUtils.optString(jsonObj, EncodedStringDecoder.decodeString(new byte[]{}, 201), "");
            JsonUtils.optString(jsonObj, StringDecoder.decodeString(new byte[]{}, 247), "");
            boolean hasItem = false;
            if(jsonObj.has(EncodedStringDecoder.decodeString(new byte[]{}, 15))){
                hasItem = true;
                try {
                    JSONArray jItems = jsonObj.getJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 56));
                    parseItems(jItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return hasItem;
        }

        /**
         * Returns the first item whose name equals the argument ignoring case, or null when none
         * match; a null argument never matches.
         */
        public RuleItem findItem(String name){
            RuleItem foundItem = null;
            if(this.items.size() > 0){
                for(int i = 0; i < items.size(); i++){
                    RuleItem item = items.get(i);
                    if(RuleItem.nameOf(item).equalsIgnoreCase(name) == true){
                        foundItem = item;
                        break;
                    }
                }
            }
            return foundItem;
        }

        /**
         * Appends without clearing, so calling it twice doubles the items; groupName must already
         * be set, as parseFrom does, or each item gets a stale group name.
         */
        public void parseItems(JSONArray jItems){
            for (int i = 0; i < jItems.length(); i++){
                try {
                    JSONObject jItem = jItems.getJSONObject(i);
                    RuleItem item = new RuleItem();
                    RuleItem.setGroupName(item, this.groupName);
                    if(item.parseFrom(jItem)){
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public static String getGroupName(RuleGroup group){
            return group.groupName;
        }

        /**
         * Returns the list itself, so changes made by a caller show up in later findItem lookups.
         */
        public ArrayList<RuleItem> getItems(){
            return this.items;
        }
    }

    /**
     * One rule whose scalar fields are also copied, as strings, into attributes, together with any
     * entries of its extras object.
     */
    public static class ConfigRule{
        public String code;
        public String label;
        public String type;
        public int priority;
        public String[] tags = null;
        public final HashMap<String, String> attributes = new HashMap<>();
        public HashMap<String, String> extras = null;
        /**
         * Always returns true; priority defaults to 100, and tags stays null when its string is
         * empty.
         */
        public boolean parseFrom(JSONObject jsonObj){
            code = JsonUtils.optString(jsonObj, StringDecoder.decodeString(new byte[]{}, 217), "");
            label = JsonUtils.optString(jsonObj, EncodedStringDecoder.decodeString(new byte[]{}, 87), "");
            type = JsonUtils.optString(jsonObj, StringDecoder.decodeString(new byte[]{}, 59), "");
            priority = JsonUtils.optInt(jsonObj, StringDecoder.decodeString(new byte[]{}, 222), 100);
            String tmp1 = JsonUtils.optString(jsonObj, StringDecoder.decodeString(new byte[]{}, 55), "");
            if(!TextUtils.isEmpty(tmp1)){
                // String.split treats its argument as a regular expression, so the separator is
                // matched as a pattern.
                tags = tmp1.split(EncodedStringDecoder.decodeString(new byte[]{}, 83));
            }

            attributes.put(StringDecoder.decodeString(new byte[]{}, 223), code);
            attributes.put(EncodedStringDecoder.decodeString(new byte[]{}, 96), label);
            attributes.put(StringDecoder.decodeString(new byte[]{}, 1), type);
            attributes.put(StringDecoder.decodeString(new byte[]{}, 103), "" + priority);
            if(tags != null){
                int tcount = tags.length;
                String tagStr = "";
                for(int j = 0; j < tcount; j++){
                    tagStr = tagStr + tags[j];
                    tagStr = tagStr + EncodedStringDecoder.decodeString(new byte[]{}, 45);
                }
                // Drops the last character, which is the separator appended after the final tag:
                // with tags a and b and separator c, the loop builds acbc and the cut leaves acb.
                tagStr = tagStr.substring(0, tagStr.length() - 1);
                attributes.put(EncodedStringDecoder.decodeString(new byte[]{}, 35), tagStr);
            }

            // Extras entries go into both maps, so an extras key equal to one of the fixed
            // attribute keys replaces that attribute; if reading fails part way, the entries
            // already copied remain, and extras is a non-null map once the key exists.
            if(jsonObj.has(EncodedStringDecoder.decodeString(new byte[]{}, 54))){
                try {
                    extras = new HashMap<>();
                    JSONObject inside = jsonObj.getJSONObject(EncodedStringDecoder.decodeString(new byte[]{}, 33));
                    JSONArray names = inside.names();
                    if(names != null){
                        for(int ol = 0; ol < names.length(); ol++){
                            extras.put(names.getString(ol), inside.getString(names.getString(ol)));
                            attributes.put(names.getString(ol), inside.getString(names.getString(ol)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }

    /**
     * A list of string values paired with an optional list of integer ids, both taken straight
     * from JSON arrays.
     */
    public static class ConditionSet{
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> values = new ArrayList<>();

        /**
         * Always returns true, so every object in the array is kept even when its arrays are
         * missing.
         */
        public boolean parseFrom(JSONObject jsonObj){
            JsonUtils.optString(jsonObj, StringDecoder.decodeString(new byte[]{}, 30), "");

            try {
                // The values array is read before ids, so if it is missing or malformed the
                // exception skips the ids too and both lists may stay empty or partly filled.
                JSONArray vArr = jsonObj.getJSONArray(EncodedStringDecoder.decodeString(new byte[]{73, 48, 111, 117, 88, 81, 61, 61, 10}, 80));
                for (int i = 0; i < vArr.length(); i++){
                    values.add(vArr.getString(i));
                }

                if(jsonObj.has(StringDecoder.decodeString(new byte[]{}, 46))){
                    JSONArray idArr = jsonObj.getJSONArray(StringDecoder.decodeString(new byte[]{}, 130));
                    for (int i = 0; i < idArr.length(); i++){
                        ids.add(idArr.getInt(i));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    public static class RuleGroupList extends ArrayList<RuleGroup>{

    }

    public static class ConditionSetList extends ArrayList<ConditionSet>{

    }

    /**
     * Declared as an inner class rather than static, so creating one needs an enclosing
     * RemoteConfig instance, as the rules field has.
     */
    public class ConfigRuleList extends ArrayList<ConfigRule>{

    }

    /** A value of the app's primary XML config, "" where it has none. */
    public static String fetchConfig(String key) {
        // Asks the shared manager on every call, so nothing is cached here and a later change of
        // primary config is seen at once.
        XmlConfig config = app.report2.SdkManager.sharedInstance().getPrimaryConfig();
        return config == null ? "" : config.getValue(key, "");
    }
}
